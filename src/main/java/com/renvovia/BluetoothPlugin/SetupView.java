/*
 * Top-level setup menu. menuList builds six fixed rows, SetupViewAdapter draws them, and taps are
 * routed by row id to other screens or to alerts. onCreate builds state and views once, while
 * onResume re-reads the guest flag and active receiver each time the screen shows, so the tap
 * handler works with current values. Guests tapping the Security row get password dialogs from
 * this class instead of opening SecurityView, and a password saved here is written to preferences
 * only.
 */
package com.renvovia.BluetoothPlugin;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.commonclass.GMActionBar;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.util.ArrayList;

public class SetupView extends ListActivity {
	private SetupViewAdapter adapter;
	private Context context = this;
	/**
	 * Stays false until onResume first runs, which happens before any row tap can be handled.
	 */
	private boolean isGuest;
	private boolean isCustomTitleSupported;
	private GMSharedPreferences mSharedPreferences;
	private Receiver activeReceiver;
	
	// views
	private TextView svTitleTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FontUtils.loadLayoutInflaterForFont(this);
		super.onCreate(savedInstanceState);	

		setContentView(R.layout.setup_view);
		init();
		loadActionBar();
		loadMenu();
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		mSharedPreferences.checkGarageAutoOpen();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a permission or active garage change made elsewhere applies
		// when this screen comes back.
		isGuest = mSharedPreferences.getBoolean("SP_IS_GUEST_PERMISSION", false);
		activeReceiver = mSharedPreferences.getActiveReceiver();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	

	private AdapterView.OnItemClickListener onSvListViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@TargetApi(16)
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// Slide animation bundle, built on each tap and shared by every startActivity below.
			// ActivityOptions.makeCustomAnimation needs API 16, which the annotation declares.
			Bundle bundle = ActivityOptions.makeCustomAnimation(
					getApplicationContext(), R.anim.slide_in_left,
					R.anim.slide_out_left).toBundle();
			
			switch ((int) id) {
			case 0:
				// The switch body is one scope, so svIntent declared in this case is reassigned in
				// cases 4 and 5 without being redeclared.
				Intent svIntent = new Intent(context, MyGaragesView.class);
				startActivity(svIntent, bundle);
				break;
			case 1:
				// Guest permissions, app settings and activity log rows only show the Bluetooth LE
				// notice. SetupViewAdapter draws these three rows in the ghost colour.
				Alert.requiresBluetoothLE(context, new IAlert.Null() {
					@Override
					public void neutral(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				break;
			case 2:
				Alert.requiresBluetoothLE(context, new IAlert.Null() {
					@Override
					public void neutral(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				break;
			case 3:
				Alert.requiresBluetoothLE(context, new IAlert.Null() {
					@Override
					public void neutral(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				break;
			case 4:				
				// Guests never reach SecurityView. They get the add-password or reset-password
				// dialog for the active garage, chosen by whether its password is empty.
				if (isGuest){
					if (activeReceiver == null) {
						alertNoGarage();
					} else {
						if (TextUtils.isEmpty(activeReceiver.getPassword())) {// active exists and has no password
							enterPassword();
						} else {
							passwordExists();
						}
					}
				}else{
					svIntent = new Intent(context, SecurityView.class);
					startActivity(svIntent, bundle);
				}
				
				break;
			case 5:
				svIntent = new Intent(context, AboutView.class);
				startActivity(svIntent, bundle);
				break;
			}
		}
	};

	private void init() {
		mSharedPreferences = new GMSharedPreferences(context);
		// Loaded here and again on every resume. Case 4 uses this copy until savePassword
		// reloads it.
		activeReceiver = mSharedPreferences.getActiveReceiver();
	}

	
	private void loadActionBar() {
		GMActionBar gmActionBar = new GMActionBar(this);
		gmActionBar.setTitle(getString(R.string.SetupViewTitle));
		gmActionBar.show();
	}

	/**
	 * Sets the Multiline options menu
	 */
	private void loadMenu() {
		ListView svListView = getListView();
		svListView.setOnItemClickListener(onSvListViewItemClickListener);
		// The row layout id is passed on, so the adapter inflates setup_view_item for every row.
		adapter = new SetupViewAdapter(context, R.layout.setup_view_item,
				menuList());
		setListAdapter(adapter);
	}

	private ArrayList<String> menuList() {
		ArrayList<String> list = new ArrayList<String>();
		// This order fixes the ids the click switch expects, because ArrayAdapter's getItemId
		// returns the position: 0 is My Garages and 5 is About.
		String[] items = { 
				getString(R.string.SetupViewMenuMyGarages),
				getString(R.string.SetupViewMenuGuestPermissions),
				getString(R.string.SetupViewMenuAppSettings),
				getString(R.string.SetupViewMenuViewActivityLog),
				getString(R.string.SetupViewMenuSecurity),
				getString(R.string.SetupViewMenuAbout) 
				};
		for (String item : items) {
			list.add(item);
		}
		return list;
	}

	private void alertRestrictedGuest(){
		Alert.restrictedGuest(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
		        dialog.cancel();
			}
		});
	}
	
	private void alertNoGarage(){
		Alert.noGarage(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
		        dialog.cancel();
			}
		});
	}
	
	private void passwordExists(){
		Alert.resetPassword(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
		        dialog.dismiss();
			}
		});
	}
	
	private void failedPassword(){
		Alert.failedPassword(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
	
	private void enterPassword(){
		final EditText passwordEditText = new EditText(context);
		Alert.enterPassword(context, activeReceiver.getGarageName(), passwordEditText, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
		        dialog.cancel();
			}

			@Override
			public void positive(DialogInterface dialog, int id) {
				// Whitespace-only input fails. Otherwise the untrimmed text is saved.
				if(TextUtils.isEmpty(passwordEditText.getText().toString().trim())){
					failedPassword();
				}else{
					savePassword(passwordEditText.getText().toString());
				}
			}
		});
	}
	
	private void savePassword(String password){
		// Only preferences are updated here, unlike SecurityView, which also writes the database.
		// The receiver is reloaded first, so the write starts from the stored receiver rather than
		// the copy read at resume.
		activeReceiver = mSharedPreferences.getActiveReceiver();
		activeReceiver.setPassword(password);
		mSharedPreferences.setActiveReceiver(activeReceiver);
		Alert.savedPassword(context, activeReceiver.getGarageName(), password, new IAlert.Null() {
			@Override
			public void positive(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
}
