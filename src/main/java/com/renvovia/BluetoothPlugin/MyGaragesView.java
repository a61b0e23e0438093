/*
 * Lists the stored garage receivers and adds a new one from the phone's bonded devices. onCreate
 * builds the helpers and the action bar and fills the list from the database, and each onStart
 * checks Bluetooth. The scan button collects bonded devices named HM1100, HM1700 or HM1800, drops
 * those already stored, and offers the first remaining one in a pairing dialog. Confirming a
 * bonded device stores it, makes it the active receiver and reloads the list. Progress and alert
 * requests go through MainHandler, which holds the activity weakly.
 */
package com.renvovia.BluetoothPlugin;

import android.app.Activity;
import android.app.ListActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.commonclass.Constant;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.commonclass.GMActionBar;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyGaragesView extends ListActivity {
	
	// IDE: Common
	private Context context = this;
	/**
	 * The same instance as context, kept with the Activity type for GMActionBar.
	 */
	private Activity activity = this;
	private DBTools db;
	
	// IDE: Bluetooth
	private ArrayList<BluetoothDevice> devices;
	private BluetoothAdapter bluetoothAdapter;
	
	// Other Components
	private GMSharedPreferences mSharedPreferences;
	/**
	 * Replaced on each loadReceivers call, so every reload builds a new adapter over a fresh list.
	 */
	private MyGaragesViewAdapter adapter;
	
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			BluetoothDevice device;

			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_SHOW);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);

				if (devices == null || devices.size() <= 0) {
					alertReceiverNotFound();
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				if ("HM1100".equals(device.getName()) || "HM1700".equals(device.getName()) || "HM1800".equals(device.getName())) {
					devices.add(device);

					if (devices != null && devices.size() > 0) {
						mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);

						receiverFound();
					}
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		FontUtils.loadLayoutInflaterForFont(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygarages_view);
		
		init();
		
		loadActionBar();
		
		loadReceivers();
	}
	
	public void onMgScanButtonClick(View v) {
		// Without Bluetooth there is nothing to scan; checkBluetooth has said so.
		if (bluetoothAdapter != null) {
			this.startScan();
		}
	}
	
	private void init() {
		// Fetched once here; both checkBluetooth in onStart and the scan button read this field.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		db = new DBTools(context);
		mSharedPreferences = new GMSharedPreferences(context);
	}
	
	private void checkBluetooth() {
		if (bluetoothAdapter == null) {
			Toast.makeText(context, "This device does not support Bluetooth.", Toast.LENGTH_LONG).show();
		} else if (!bluetoothAdapter.isEnabled()) {
			Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBTIntent, 1);
		}
	}
	
	private void loadActionBar() {
		GMActionBar gmActionBar = new GMActionBar(this);
		gmActionBar.setTitle(getString(R.string.MyGaragesViewTitle));
		gmActionBar.setTargetBackPage(SetupView.class);
		gmActionBar.show();
	}
	
	protected void loadReceivers () {
		// Passes this activity and the Bluetooth adapter along with the rows. It is called from
		// onCreate and again after each pairing dialog is confirmed.
		adapter = new MyGaragesViewAdapter(context, R.layout.mygarages_view_item, getReceivers(), this, bluetoothAdapter);
		setListAdapter(adapter);
	}

	private ArrayList<Receiver> getReceivers() {

		final ArrayList<Receiver> items = new ArrayList<Receiver>();

		List<Receiver> list = db.getReceivers();

		if (list != null && list.size() > 0) {

			for (Receiver r : list) {
				items.add(r);
			}
		}

		// One placeholder row is always appended. For example, two stored receivers give three
		// rows ending with "No other garages...", and no stored receivers give the single row "No
		// garages...".
		if (items.size() > 0) {
			items.add(new Receiver("0", null, null, null, null,
					"No other garages...", null, null, null, null));
		} else {
			items.add(new Receiver("0", null, null, null, null,
					"No garages...", null, null, null, null));
		}

		return items;
	}
	
	private void saveNewReceiver(BluetoothDevice device) {
		Receiver newReceiver = new Receiver();
		newReceiver.setReceiverId(device.getBluetoothClass().toString());
		newReceiver.setName(device.getName());
		
		// The name and the sequence both take db.maxValue(), read before the insert; for example,
		// a value of 3 gives "Garage 3" and sequence "3".
		newReceiver.setGarageName("Garage " + db.maxValue());
		
		newReceiver.setAddress(device.getAddress());		
		newReceiver.setSequence(String.valueOf(db.maxValue()));
		db.insertReceiver(newReceiver);
		
		// The row just inserted is read back through db.getIdentity() and stored as the active
		// receiver, which the info dialog later reads from the preferences.
		mSharedPreferences.setActiveReceiver(db.getReceiverById(String.valueOf(db.getIdentity())));
		
		alertNewReceiverPairedSuccess(newReceiver);
	}
	
	private void triggerMvMainButtonClick() {
		// A fresh GMActionBar is built only to reach its exit handler.
		GMActionBar gmab = new GMActionBar(activity);
		gmab.onAbExitButtonClickHandler(true);
	}
	
	/**
	 * The selected receiver is not used; the call only runs the action bar exit handler with true.
	 */
	protected void readActiveReceiver (Receiver selectedReceiver) {
		triggerMvMainButtonClick();
	}
	
	
	private void alertEmptyReceiverList () {
		if (db.getReceivers().size() < 1) {
			Alert.myGaragesEmpty(context, new IAlert.Null() {
				
				@Override
				public void negative(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		}
	}
	
	private void alertNotInRangeReceiver () {
		
		String errorString = "430";
		
		Alert.notInRangeReceiver(errorString, context, new IAlert.Null() {
			
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
	}
	
	private void alertNewReceiverPairedSuccess (final Receiver newReceiver) {
		
		Alert.newReceiverPairedSuccess(context, newReceiver, new IAlert.Null() {
			
			@Override
			public void positive(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
	
	private void alertFailedToPair (String passCode) {
		Alert.failedToPair(passCode, context, new IAlert.Null() {
			
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		
		// Checked on every start, so returning with Bluetooth still off raises the enable prompt
		// again.
		checkBluetooth();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		mSharedPreferences.checkGarageAutoOpen();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Hides the indicator whenever the screen leaves the foreground, so one shown by a scan is
		// not left over another screen.
		mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);
	}
	
	public void startScan() {

		Set<BluetoothDevice> pairedDevices;

		devices = new ArrayList<BluetoothDevice>();

		// Only devices that are already bonded are considered; no discovery is started here.
		pairedDevices = bluetoothAdapter.getBondedDevices();

		devices = new ArrayList<BluetoothDevice>();

		for (BluetoothDevice pd : pairedDevices) {

			if ("HM1100".equals(pd.getName())
					|| "HM1700".equals(pd.getName())
					|| "HM1800".equals(pd.getName())) {
				devices.add(pd);
			}
		}

		// Exactly one of these two branches runs: no matching device raises the not-found alert,
		// and otherwise the indicator is hidden and receiverFound takes over.
		if (devices == null || devices.size() <= 0) {
			alertReceiverNotFound();
		}

		if (devices != null && devices.size() > 0) {
			mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);

			receiverFound();
		}
	}
	
	private void receiverFound() {
		if (devices != null && devices.size() > 0) {

			List<Receiver> storedReceivers = db.getReceivers();

			// drop devices that are already stored as receivers
			for (Receiver r : storedReceivers) {
				// For each stored receiver, at most the first device with its address is removed.
				// For example, bonded [A, B, C] with A and C stored leaves [B].
				for (int i = 0; i < devices.size(); i++) {
					if (r.getAddress().equals(devices.get(i).getAddress())) {
						devices.remove(i);
						break;
					}
				}
			}

			if (devices.size() > 0) {
				// The loop breaks after the first device, so only one pairing dialog is shown per
				// scan; further new devices wait for the next scan.
				for (final BluetoothDevice newDevice : devices) {

					Alert.foundReceiverAndReadyToPair(newDevice, context, new IAlert.Null() {

						@Override
						public void negative(DialogInterface dialog, int id) {
							dialog.dismiss();
						}

						// Runs when the user confirms, so the bond state is read at that moment
						// rather than at scan time.
						@Override
						public void positive(DialogInterface dialog, int id) {

							// The device is saved only when it is bonded. The list is reloaded in
							// both branches.
							if (newDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
								saveNewReceiver(newDevice);
								loadReceivers();
							} else {
								loadReceivers();
							}
						}
					});

					break;
				}
			}
		}
	}
	
	private void alertReceiverNotFound() {
		Alert.notFoundReceiver(context, new IAlert.Null() {
			
			@Override
			public void neutral(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
	}
	
	private void pairDevice(BluetoothDevice device) {
		try {
			Method method = device.getClass().getMethod("createBond",
					(Class[]) null);
			method.invoke(device, (Object[]) null);			
			
			saveNewReceiver(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created together with this activity; messages reach the activity through a weak reference.
	 */
	private final MainHandler mHandler = new MainHandler(this);
	
	public static class MainHandler extends Handler {

		/**
		 * Weak, so queued messages do not keep a finished activity from being collected.
		 */
		private final WeakReference<MyGaragesView> mActivity;

		public MainHandler(MyGaragesView activity) {
			mActivity = new WeakReference<MyGaragesView>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			MyGaragesView activity = mActivity.get();
			
			BluetoothDevice device = null;

			// Codes other than these five cases are ignored; the two progress cases only show or
			// hide the shared activity indicator.
			switch (msg.what) {
			case Constant.MSG_PROGRESS_SHOW:
				Common.showActivityIndicator(activity);
				break;

			case Constant.MSG_PROGRESS_HIDE:
				Common.hideActivityIndicator();
				break;
				
			case Constant.MSG_SHOW_PASSCODE:
				Common.hideActivityIndicator();
				
				Common.showDialogPassCode(activity, device);
				break;
				
			case Constant.MSG_NOT_IN_RANGE_RECEIVER:
				activity.alertNotInRangeReceiver();
				break;
				
			case Constant.MSG_PAIRING_FAILED:
				// MSG_PAIRING_FAILED expects the pass code as a String in obj.
				String passCode = (String) msg.obj;
				activity.alertFailedToPair(passCode);
				break;
			}
		}
	}
}
