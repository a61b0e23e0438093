/*
 * Shows, in a floating untitled window, the details and live status of the receiver stored as
 * active in the preferences. onCreate binds and styles the text views and checks Bluetooth. Each
 * onStart fills the fixed fields and, when there is an active receiver and an adapter, starts a
 * discovery scan. The broadcast receiver collects found devices named HM1100, HM1700 or HM1800,
 * and when discovery finishes it posts readActiveReceiver to the handler, which sets the status
 * from those devices and the bonded set. onStop ends the scan and unregisters the receiver under
 * the same conditions that onStart used to start it.
 */
package com.renvovia.BluetoothPlugin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.commonclass.Constant;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.util.ArrayList;
import java.util.Set;

public class ActiveGarageInfoDialog extends Activity {	
	
	// IDE: Common
	private Context context = this;
	
	// IDE: UI
	private TextView infoGarageNameTextView;
	private TextView infoReceiverIdTextView;
	private TextView infoUserIdTextView;
	private TextView infoReceiverStatusTextView;
	private TextView infoAutoClickTextView;
	private TextView infoTotalUsersTextView;
	private ImageButton mvInfoCloseButton;
	
	// IDE: Bluetooth
	private ArrayList<BluetoothDevice> devices;
	/**
	 * Filled by checkBluetooth in onCreate; null means the device has no Bluetooth, and then
	 * onStart starts no scan and onStop has nothing to undo.
	 */
	private BluetoothAdapter bluetoothAdapter;
	
	// Other Components
	private GMSharedPreferences mSharedPreference;
	
	// Properties
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Read again from the preferences on each onStart, so a receiver changed elsewhere shows on
	 * return; null leaves only the "No Garage..." text.
	 */
	private Receiver activeReceiver;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		FontUtils.loadLayoutInflaterForFont(this);
		super.onCreate(savedInstanceState);
				
		// requestWindowFeature must come before setContentView. Together with the transparent
		// background and zero dim, the activity shows as a bare panel over the previous screen,
		// and a touch outside the panel does not finish it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setFinishOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setDimAmount(0);
		setContentView(R.layout.active_garage_info_dialog);
		
		mSharedPreference = new GMSharedPreferences(context);
		
		infoGarageNameTextView = (TextView) findViewById(R.id.infoGarageNameTextView);
		infoGarageNameTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
		
		infoReceiverIdTextView = (TextView) findViewById(R.id.infoReceiverIdTextView);
		infoReceiverIdTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.ITALIC);
		
		infoUserIdTextView = (TextView) findViewById(R.id.infoUserIdTextView);
		infoUserIdTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.ITALIC);
		
		infoReceiverStatusTextView = (TextView) findViewById(R.id.infoReceiverStatusTextView);
		infoReceiverStatusTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
		
		infoTotalUsersTextView = (TextView) findViewById(R.id.infoTotalUsersTextView);
		infoTotalUsersTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.ITALIC);
		
		infoAutoClickTextView = (TextView) findViewById(R.id.infoAutoClickTextView);
		infoAutoClickTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
		
		mvInfoCloseButton = (ImageButton) findViewById(R.id.mvInfoCloseButton);
		mvInfoCloseButton.setOnClickListener(onMvInfoCloseButtonClick);
		
		checkBluetooth();
	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
				
		activeReceiver = mSharedPreference.getActiveReceiver();
		
		if (activeReceiver != null) {
			infoGarageNameTextView.setText(activeReceiver.getGarageName());
			infoReceiverIdTextView.setText(activeReceiver.getName());
			// The user id is always shown as the fixed text "00".
			infoUserIdTextView.setText("00");
			// The auto-open flag is read with a default of false, so an unset preference shows
			// "No".
			infoAutoClickTextView.setText((mSharedPreference.getBoolean("SP_OPEN_WHEN_APP_STARTS", false) ? "Yes" : "No"));
			
			// Without Bluetooth there is nothing to scan with; checkBluetooth has said so.
			if (bluetoothAdapter != null) {
				this.startScan();
			}
		} else {
			infoGarageNameTextView.setText("No Garage...");
		}
	}
	
	private View.OnClickListener onMvInfoCloseButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Closing only finishes this activity; onStop then cancels any running scan.
			finish();
		}
	};
	
	/**
	 * MSG_PROGRESS_SHOW and MSG_PROGRESS_HIDE show and hide the activity indicator. The four
	 * MSG_RECEIVER_INFO_ status codes set fixed status texts. MSG_RECEIVER_INFO_NUM_USERS expects
	 * an Integer in obj. Any other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case Constant.MSG_PROGRESS_SHOW:
				Common.showActivityIndicator(context);
				break;
				
			case Constant.MSG_PROGRESS_HIDE:
				Common.hideActivityIndicator();
				break;
				
			case Constant.MSG_RECEIVER_INFO_READY:
				setReceiverStatus("Ready");
				break;
				
			case Constant.MSG_RECEIVER_INFO_NOT_READY:
				setReceiverStatus("?? Try again");
				break;
				
			case Constant.MSG_RECEIVER_INFO_VACATION_MODE:
				setReceiverStatus("Vacation mode");
				break;
				
			case Constant.MSG_RECEIVER_INFO_READY_TO_PAIR:
				setReceiverStatus("Ready to pair");
				break;
				
			case Constant.MSG_RECEIVER_INFO_NUM_USERS:
				// Unboxing the Integer in obj means a message sent without one throws
				// NullPointerException.
				int val = (Integer)msg.obj;
				setNumberOfUsers(val);
				break;
			}
		}
	};
	
	private void setReceiverStatus(String status) {
		infoReceiverStatusTextView.setText(status);
	}
	
	private void setNumberOfUsers(int val) {
		infoTotalUsersTextView.setText(String.valueOf(val));
	}
	
	/**
	 * With no adapter, a toast is shown and onStart starts no scan. If Bluetooth is off, the
	 * system enable prompt is started with request code 1.
	 */
	private void checkBluetooth() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		if (bluetoothAdapter == null) {
			Toast.makeText(context, "This device does not support Bluetooth.", Toast.LENGTH_LONG).show();
		} else if (!bluetoothAdapter.isEnabled()) {
			Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBTIntent, 1);
		}
	}
	
	/**
	 * inRange becomes 1 if the active address was seen in this scan, and bonded becomes 1 if it is
	 * also bonded. Seen and bonded shows "Ready", seen but unbonded shows "Disconnected", and not
	 * seen shows "?? Try again".
	 */
	private final Runnable readActiveReceiver = new Runnable() {

		@Override
		public void run() {
			int inRange=0, bonded=0;
			// devices holds only the name-filtered devices from the last scan, and each loop stops
			// at its first match, so each counter ends as 0 or 1.
			for (BluetoothDevice mdevice : devices) {
				
				if (activeReceiver.getAddress().equals(mdevice.getAddress())) {
					
					// The bonded set is fetched only after a scanned device matches the active
					// address.
					Set<BluetoothDevice> bondedDevices = bluetoothAdapter
							.getBondedDevices();
					
					for (BluetoothDevice bluetoothDevice : bondedDevices) {
						if (bluetoothDevice.getAddress().equals(activeReceiver.getAddress())) {
							bonded++;
							break;
						}
					}
					
					inRange++;
					break;
				}
			}
			
			// For example, devices [A, B] with active address B, and B in the bonded set, gives
			// inRange 1 and bonded 1, so the status is "Ready".
			if (inRange > 0) {
				if (bonded > 0) {					
					infoReceiverStatusTextView.setText("Ready");
				} else {				
					infoReceiverStatusTextView.setText("Disconnected");
				}
			} else {
				infoReceiverStatusTextView.setText("?? Try again");
			}
		}
	};
			
	/**
	 * Ends the scan that onStart started, which the next onStart starts again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// These are the same two conditions that let onStart call startScan, so unregisterReceiver
		// is only reached for a registered receiver; unregistering one that was never registered
		// would throw IllegalArgumentException.
		if (activeReceiver != null && bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
			unregisterReceiver(broadcastReceiver);
		}
	}
	
	public void startScan() {
		// A fresh list for each scan, so the status reflects only devices seen in this discovery.
		devices = new ArrayList<BluetoothDevice>();
		
		// ACTION_FOUND, when device is found.
		// ACTION_DISCOVERY_STARTED, when discovery begins.
		// ACTION_DISCOVERY_FINISHED, when discovery is finished.
		// ACTION_ACL_CONNECTED, when remote device is connected
		// ACTION_ACL_DISCONNECTED, when remote device is disconnected
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		
		// Registered before startDiscovery so the DISCOVERY_STARTED broadcast is not missed.
		registerReceiver(broadcastReceiver, filter);
		
		// If Bluetooth is off, startDiscovery returns false and no broadcasts arrive, so the
		// status is not updated; the receiver stays registered and is removed in onStop.
		bluetoothAdapter.startDiscovery();
	}
	
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			BluetoothDevice device;
			
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				// onReceive runs on the main thread because the receiver is registered without a
				// scheduler, and the handler was built on that thread too, so these messages run
				// in the order they are sent.
				mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_SHOW);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);
				
				// Queued on the same handler after MSG_PROGRESS_HIDE, so the indicator is hidden
				// before the status text is set.
				mHandler.post(readActiveReceiver);
				
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Only devices whose reported name is exactly one of the three model strings are
				// kept; a device with no name gives null and matches none of them.
				device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				
				if ("HM1100".equals(device.getName()) || "HM1700".equals(device.getName()) || "HM1800".equals(device.getName())) {
					devices.add(device);
				}
			} else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			} 
		}
	};

}
