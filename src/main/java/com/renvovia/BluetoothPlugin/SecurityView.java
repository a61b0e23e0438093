/*
 * Security settings screen for the active garage receiver. It shows exactly four list rows, and
 * only the first row's label depends on the receiver's password. onCreate runs init,
 * checkBluetooth, loadActionBar and loadListItems in that order, so activeReceiver and the status
 * text are set before the rows are built. Row taps either show alerts or set securityType. The
 * confirmation alerts call startScan, whose delayed mStopRunnable leads through stopScan to
 * readActiveReceiver, which chooses an action from securityType and the devices held in mDevices.
 * MainHandler brings progress and success messages back onto the activity.
 */
package com.renvovia.BluetoothPlugin;

import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.commonclass.Constant;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.commonclass.GMActionBar;
import com.renvovia.BluetoothPlugin.commonclass.GMBluetoothDevice;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SecurityView extends ListActivity {
	private SecurityViewAdapter adapter;
	private Context context = this;
	/**
	 * Scanned devices keyed by int. readActiveReceiver walks the array by index with keyAt, so the
	 * key values need not be contiguous. init creates it empty.
	 */
	private SparseArray<GMBluetoothDevice> mDevices;
	protected BluetoothAdapter bluetoothAdapter;
	private GMSharedPreferences mSharedPreferences;
	/**
	 * Cached active receiver. init, readActiveReceiver and savePassword each reload it from
	 * preferences, and it is null when no garage is active.
	 */
	private Receiver activeReceiver;
	private DBTools db;
	
	// views
	private TextView sevStatusTextView;
	
	/**
	 * Pending action name: ENABLE_VACATION_MODE, DELETE_GUESTS or DISABLE_ACTIVITY_LOG. Null until
	 * one of rows 1 to 3 has been tapped.
	 */
	private String securityType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, so whatever it sets up is in place
		// before any view of this screen is inflated.
		FontUtils.loadLayoutInflaterForFont(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security_view);
		// Must run before loadListItems, because it creates mSharedPreferences and loads
		// activeReceiver, which the first row label needs.
		init();
		checkBluetooth();
		loadActionBar();
		loadListItems();
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		// Runs only when the activity comes back from being stopped, not on first creation.
		mSharedPreferences.checkGarageAutoOpen();
	}
	
	/**
	 * Runs after a scan ends and carries out the action named by securityType on the active
	 * receiver's device. Devices are matched by address, and the first match decides before the
	 * loop stops. If devices were found but none matches, no alert is shown.
	 */
	private void readActiveReceiver(){
		BluetoothDevice device;
		// Re-read here, so the address comparison uses the receiver stored now rather than the
		// copy from init.
		activeReceiver = mSharedPreferences.getActiveReceiver();
		
		int key;
		// An empty array, meaning nothing was collected during the scan window, is reported as an
		// out-of-range receiver.
		if (mDevices.size() > 0){
			for (int i = 0; i < mDevices.size(); i++) {
				key = mDevices.keyAt(i);
				device = mDevices.get(key).getDevice();
				if (device.getAddress().equals(activeReceiver.getAddress())){
					// if the receiver is not paired with device we can't continue
					if (device.getBondState() == BluetoothDevice.BOND_BONDED){
						// A bonded device must also be ready according to its scan record before
						// any action runs. Otherwise only the not-ready alert appears.
						if (Common.isReadyToPair(mDevices.get(key).getScanRecord())){
							// Compared ignoring case. A value other than these three names matches
							// no branch, and nothing happens.
							if (securityType.equalsIgnoreCase("DELETE_GUESTS")){
								deleteAllGuests(device);
							}
							else if (securityType.equalsIgnoreCase("ENABLE_VACATION_MODE")){
								enableVacationMode(device);
							}
							else if (securityType.equalsIgnoreCase("DISABLE_ACTIVITY_LOG")){
								disableActivityLog(device);
							}
						}else{
							alertNotReadyToPair();
						}
					}else{
						// A matching address that is not bonded gets the same out-of-range alert
						// as an empty scan.
						alertNotInRangeReceiver();
					}
					// Stops at the first address match whichever branch ran, so later entries with
					// the same address are never checked.
					break;
				}
			}
		}else{
			alertNotInRangeReceiver();
		}
		
	}

	
	private void deleteAllGuests(BluetoothDevice device){
	}
	
	private void enableVacationMode(BluetoothDevice device){
	}

	private void disableActivityLog(BluetoothDevice device){
	}

	private void init() {
		// readActiveReceiver, savePassword and the handler use these fields, so they are created
		// before anything else reads them.
		db = new DBTools(context);
		mSharedPreferences = new GMSharedPreferences(context);
		mDevices = new SparseArray<GMBluetoothDevice>();

		// views
		sevStatusTextView = (TextView) findViewById(R.id.sevStatusTextView);

		activeReceiver = mSharedPreferences.getActiveReceiver();
		
		// set text of status text view
		if (activeReceiver != null){
			sevStatusTextView.setText(activeReceiver.getGarageName());
		}else{
			sevStatusTextView.setText("No Garage");
		}
		
	}

	private void checkBluetooth() {
		// getDefaultAdapter returns null on hardware without Bluetooth. The toast is the only
		// reaction, and the screen still builds its views.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Check device for Bluetooth Hardware
		if (bluetoothAdapter == null) {

			Toast.makeText(context, "This device does not support Bluetooth.",
					Toast.LENGTH_LONG).show();
		} else {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableBTIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Asks the system to turn Bluetooth on. onCreate carries on loading the action bar
				// and rows without waiting for the answer.
				startActivityForResult(enableBTIntent, 1);
			}
		}
	}

	private void loadActionBar() {
		GMActionBar gmActionBar = new GMActionBar(this);
		gmActionBar.setTitle(getString(R.string.SetupViewMenuSecurity));
		// Back target is SetupView, whose Security row starts this activity for non-guest users.
		gmActionBar.setTargetBackPage(SetupView.class);
		gmActionBar.show();
	}

	/**
	 * Also called after a password save, so the first row label is rebuilt from the refreshed
	 * activeReceiver. Each call replaces the adapter with a new one.
	 */
	private void loadListItems() {
		ListView sevListView = getListView();
		sevListView.setOnItemClickListener(onSvListViewItemClickListener);
		adapter = new SecurityViewAdapter(context, getListItems());
		setListAdapter(adapter);
	}

	private AdapterView.OnItemClickListener onSvListViewItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {
			// Case numbers follow the order in which getListItems adds the rows: password,
			// vacation mode, delete guests, activity log.
			switch ((int) id) {
			// Password row: with no active garage it shows the no-garage alert, otherwise the
			// feature-not-available alert. The Add or Reset label does not change which alert
			// appears.
			case 0:

				if (activeReceiver == null) {
					alertNoGarage();
				} else {
					alertPasswordFeatureNotAvailable();
				}
				break;
			case 1:
				// securityType is set before the dialog and read later by readActiveReceiver, so
				// it holds the last row tapped.
				securityType = "ENABLE_VACATION_MODE";
				Alert.requiresBluetoothLE(context, new IAlert.Null() {
					@Override
					public void neutral(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				break;
			case 2:
				securityType = "DELETE_GUESTS";
				Alert.requiresBluetoothLE(context, new IAlert.Null() {
					@Override
					public void neutral(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				break;
			case 3:
				securityType = "DISABLE_ACTIVITY_LOG";
				Alert.requiresBluetoothLE(context, new IAlert.Null() {
					@Override
					public void neutral(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				break;
			}
		}
	};

	private ArrayList<String> getListItems() {
		ArrayList<String> list = new ArrayList<String>();

		/*
		 * First item depends on whether the active receiver has a password
		 */
		if (activeReceiver == null) { // no active receiver
			list.add(getString(R.string.SecurityViewMenuAddPassword));
		} else if (activeReceiver != null
				&& !TextUtils.isEmpty(activeReceiver.getPassword())) { // active exists and receiver has a password
			// TextUtils.isEmpty treats null as empty. A receiver with a null password therefore
			// falls through to the next branch and gets the Add Password label.
			list.add(getString(R.string.SecurityViewMenuResetPassword));
		} else if (activeReceiver != null
				&& TextUtils.isEmpty(activeReceiver.getPassword())) { // active exists and receiver has NO password
			list.add(getString(R.string.SecurityViewMenuAddPassword));
		}

		list.add(getString(R.string.SecurityViewMenuEnableVacationMode));
		list.add(getString(R.string.SecurityViewMenuDeleteAllGuests));
		list.add(getString(R.string.SecurityViewMenuDisableActivityLog));
		return list;
	}
	
	private void alertNoGarage(){
		Alert.noGarage(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
		        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
		        dialog.cancel();
			}
		});
	}
	
	private void alertPasswordFeatureNotAvailable(){
		Alert.alertPasswordFeatureNotAvailableGarage(context, new IAlert.Null() {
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
	
	private void enterPassword(){
		final EditText passwordEditText = new EditText(context);
		Alert.enterPassword(context, activeReceiver.getGarageName(), passwordEditText, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
		        dialog.cancel();
			}

			@Override
			public void positive(DialogInterface dialog, int id) {
				// Whitespace-only input counts as empty and fails. Any other input is saved
				// untrimmed, so "  ab " is stored with its spaces.
				if(TextUtils.isEmpty(passwordEditText.getText().toString().trim())){
					failedPassword();
				}else{
					savePassword(passwordEditText.getText().toString());
				}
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
	
	private void alertNotInRangeReceiver(){
		// Both out-of-range cases in readActiveReceiver pass this same code to the alert.
		String errorString = "311";
		Alert.notInRangeReceiver(errorString, context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Confirming only starts a scan. The deletion itself is chosen later in readActiveReceiver
	 * from securityType, not by this dialog.
	 */
	private void alertDeleteGuests(){
		Alert.deleteGuests(context, activeReceiver, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}

			@Override
			public void positive(DialogInterface dialog, int id) {
				startScan();
			}
		});
	}

	private void alertDisableActivityLog(){
		// As with delete guests, the positive button starts the scan, and the outcome arrives
		// through readActiveReceiver and the handler.
		Alert.disableActivityLog(context, activeReceiver, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}

			@Override
			public void positive(DialogInterface dialog, int id) {
				startScan();
			}
		});
	}
	
	private void alertDisableActivityLogSuccess(){
		Alert.disableActivityLogSuccess(context, new IAlert.Null(){
			@Override
			public void positive(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * This same dialog appears whichever action securityType names.
	 */
	private void alertNotReadyToPair(){
		Alert.deleteGuestsNotReadyToPair(context, activeReceiver, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
	}
	
	private void alertDeleteGuestsSuccess(String guests){
		Alert.deleteGuestsSuccess(context, guests, new IAlert.Null(){
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
	
	private void alertEnableVacationMode(){
		// Confirming starts the scan. The handler shows alertEnableVacationModeEnabled only when
		// MSG_ENABLE_VACATION_MODE_SUCCESS arrives.
		Alert.enableVacationMode(context, activeReceiver, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}

			@Override
			public void positive(DialogInterface dialog, int id) {
				startScan();
			}
		});
	}
	
	private void alertEnableVacationModeEnabled(){
		Alert.enableVacationModeEnabled(context, activeReceiver, new IAlert.Null() {
			@Override
			public void positive(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
	
	private void savePassword(String password){
		// Writes the password to the database row matched by the receiver's id first, then updates
		// the preferences copy, so both stores hold the new value.
		db.updateReceiverPassword(activeReceiver.get_id(), password);
		
		// refresh active receiver
		activeReceiver = mSharedPreferences.getActiveReceiver();
		// Set on the freshly reloaded copy, so the receiver written back to preferences includes
		// the new password.
		activeReceiver.setPassword(password);
		
		mSharedPreferences.setActiveReceiver(activeReceiver);
		
		// The password just saved is non-empty after trimming, so the rebuilt first row reads
		// Reset Password.
		loadListItems();
		
		Alert.savedPassword(context, activeReceiver.getGarageName(), password, new IAlert.Null() {
			@Override
			public void positive(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	/*
	 * METHODS FOR SCANNING BLUETOOTH DEVICES
	 */
	private final MainHandler mHandler = new MainHandler(this);

	/**
	 * Static class holding the activity only through a weak reference, so the handler object
	 * itself does not keep the activity reachable.
	 */
	public static class MainHandler extends Handler {
		private final WeakReference<SecurityView> mActivity;

		public MainHandler(SecurityView activity) {
			mActivity = new WeakReference<SecurityView>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SecurityView activity = mActivity.get();
			// MSG_PROGRESS_SHOW shows the activity indicator, MSG_PROGRESS_HIDE hides it, and the
			// two _SUCCESS codes report results. Any other code is ignored.
			switch (msg.what) {
			case Constant.MSG_PROGRESS_SHOW: // start scan
				Common.showActivityIndicator(activity);
				break;
			case Constant.MSG_PROGRESS_HIDE: // stop scan
				Common.hideActivityIndicator();
				break;
			case Constant.MSG_ENABLE_VACATION_MODE_SUCCESS: // vacation mode enabled
				activity.alertEnableVacationModeEnabled();
				break;
			case Constant.MSG_DISABLE_ACTIVITY_LOG_SUCCESS: // activity log disabled
				// Records in preferences that the activity log was disabled, before the success
				// alert is shown.
				activity.mSharedPreferences.putBoolean("SP_DISABLE_ACTIVITY_LOG", true);
				activity.alertDisableActivityLogSuccess();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Posted by startScan with a delay. In this file it is the only path that reaches stopScan.
	 */
	private Runnable mStopRunnable = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	private Runnable mStartRunnable = new Runnable() {
		@Override
		public void run() {
			startScan();
		}
	};
	
	/**
	 * Shows the indicator through the handler. After SCANNING_TIMEOUT (3 s) stopScan hides it and
	 * evaluates the devices, so the result depends on what was collected in that window.
	 */
	public void startScan(){
		// Sent as a message rather than called directly, so the indicator is shown from the
		// handler's queue on the looper that created mHandler.
		mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_SHOW);
		// stop the scan after 3 seconds
		mHandler.postDelayed(mStopRunnable, Constant.SCANNING_TIMEOUT);
	}
	

	/**
	 * Hides the indicator directly instead of sending MSG_PROGRESS_HIDE.
	 */
	public void stopScan() {
		Common.hideActivityIndicator();
		// Evaluates whatever mDevices holds at this moment, on the same looper that ran the
		// delayed runnable.
		readActiveReceiver();
	}



}
