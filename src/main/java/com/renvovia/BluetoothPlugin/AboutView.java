/*
 * Shows the About screen and lets the user erase all app data after confirming in a dialog.
 * onCreate installs the font inflater, inflates the layout, builds the database and preference
 * helpers, and sets up an action bar whose back target is SetupView. Confirming the erase removes
 * the receivers, clears the stored preferences, raises Common.isErasedAllAppData and starts
 * MainView.
 */
package com.renvovia.BluetoothPlugin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.commonclass.GMActionBar;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;

public class AboutView extends Activity {
	
	// IDE: Common
	private Context context = this;
	private DBTools db;
	
	// Other Components
	private GMSharedPreferences mSharedPreferences;
	
	// Properties
	private BluetoothAdapter mBluetoothAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView so the font-aware inflater is in place
		// when about_view is inflated.
		FontUtils.loadLayoutInflaterForFont(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_view);
		
		init();
		
		loadActionBar();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each return from the stopped state runs the stored-preferences auto-open check again.
		mSharedPreferences.checkGarageAutoOpen();
	}
	
	private void init() {
		db = new DBTools(context);
		mSharedPreferences = new GMSharedPreferences(context);
	}
	
	private void loadActionBar() {
		GMActionBar gmActionBar = new GMActionBar(this);
		gmActionBar.setTitle(getString(R.string.SetupViewMenuAbout));
		gmActionBar.setTargetBackPage(SetupView.class);
		gmActionBar.show();
	}
	
	/**
	 * Public with a single View parameter, which is the signature Android needs for a handler
	 * named in a layout onClick attribute.
	 */
	public void onAvEraseButtonClick(View v) {
		alertEraseAllAppData();
	}
	
	private void alertEraseAllAppData () {
		
		Alert.eraseAllAppData(context, new IAlert.Null() {			
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}
			
			@Override
			public void positive(DialogInterface dialog, int id) {
				Common.removeAllReceivers(context, mBluetoothAdapter);
				mSharedPreferences.clearAll(context);
				
				goBackToMainView();
			}
		});		
	}
	
	private void goBackToMainView() {
		Intent toMainViewIntent = new Intent(context, MainView.class);
		
		// Set before startActivity, so the flag is already true when MainView is launched.
		Common.isErasedAllAppData = true;
		
		this.startActivity(toMainViewIntent);
	}
}
