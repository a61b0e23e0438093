/*
 * MainView is the launch screen that drives a Bluetooth classic receiver chosen as the "active
 * receiver" in shared preferences. A tap on the main button re-reads that receiver, asks for its
 * password when one is stored, checks the device is bonded, then openGarage pulses the button,
 * shows a blocker, connects and closes an RFCOMM socket on a background thread, and restores the
 * button after 2000 ms. With no active receiver a welcome alert shows instead, and a scan collects
 * devices named HM1100, HM1700 or HM1800, offers the first for pairing, and saves it to the
 * database as the new active receiver. MainHandler carries UI updates onto the main thread, and
 * flags such as isReadOfUserId, isAutoClickCancelled and hasAlreadyEnteredPassword are shared
 * between it, the runnables and the dialog callbacks.
 */
package com.renvovia.BluetoothPlugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.commonclass.Constant;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

public class MainView extends Activity {
	/**
	 * Field initializers run when the activity is constructed, so this is the activity itself; it
	 * serves as the Context for preferences, the database, dialogs and intents.
	 */
	private Context context = this;
	private boolean isActive;
	/**
	 * Set true on a tap with an active receiver and on MSG_PAIRING_SUCCESS, and false when the
	 * receiver is no longer bonded or a wrong password is dismissed.
	 */
	private boolean isOpenGarage;
	private boolean isSkippedPairing;
	/**
	 * Set by the cancel button during the auto-click window; the MSG_AUTO_CLICK_WHEN_APP_STARTS
	 * case reads it and resets it to false.
	 */
	private boolean isAutoClickCancelled;
	/**
	 * Refreshed from SP_IS_GUEST_PERMISSION on every onResume.
	 */
	private boolean isGuest;
	/**
	 * A cached copy that onCreate, each main-button tap, checkFirstTimeStarting and the
	 * garage-info tap re-read from preferences, so changes made on other screens are picked up.
	 */
	private Receiver activeReceiver;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Set by initActiveReceiver from the stored address and read by connectThenDisconnectRunnable
	 * on its own thread.
	 */
	private BluetoothDevice device;
	/**
	 * Replaced with a new list by setDevices (bonded matches) or by startScan (discovered
	 * matches), so results from an earlier fill never carry over.
	 */
	private ArrayList<BluetoothDevice> devices;
	/**
	 * Static, so every MainView instance shares it; it is set when MSG_MAINBUTTON_FADEOUT
	 * schedules fadeOutRunnable and cleared when that runnable runs.
	 */
	public static boolean isFadeOutRunning = false;
	/**
	 * True when the bonded list held a matching device at the first-start check; passed to the
	 * welcome alert.
	 */
	private boolean hasHmRx;
	private GMSharedPreferences mSharedPreferences;
	private DBTools db;
	private ImageButton mvMainButton;
	private ImageButton mvMainMenuButton;
	private TextView mvUriLinkTextView;

	/**
	 * While true, onMvMainButtonClick ignores taps; rwTimeoutTask and the invalid-password dialog
	 * set it back to false.
	 */
	private boolean isReadOfUserId = false;
	private boolean shouldUpdateReceiverVersion = false;
	/**
	 * Read by assumeVersion1dot2XAndUnknownUser, where a value not starting with '1' is replaced
	 * by "1.2X".
	 */
	private String receiverVersion = "Unknown";
	/**
	 * Lets one correct password cover the following connect; onCreate and onResume reset it, so
	 * coming back to this screen asks again.
	 */
	private boolean hasAlreadyEnteredPassword = false;

	/* Handle actions */
	private final MainHandler mHandler = new MainHandler(this);

	/**
	 * Static handler that holds the activity only through a WeakReference, so queued or delayed
	 * messages do not keep a finished MainView alive. A message that comes after the activity was
	 * collected is dropped.
	 */
	public static class MainHandler extends Handler {
		private final WeakReference<MainView> mActivity;
		public MainHandler(MainView activity) {
			mActivity = new WeakReference<MainView>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// get() returns null once the activity has been collected, and the message is then
			// dropped.
			final MainView activity = mActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case Constant.MSG_SHOW_PASSCODE: /* Hide ActivityIndicator */
				Common.hideActivityIndicator();
				break;

			case Constant.MSG_PROGRESS_SHOW: /* Show ActivityIndicator */
				Common.showActivityIndicator(activity);
				break;

			case Constant.MSG_PROGRESS_HIDE: /* Hide ActivityIndicator */
				Common.hideActivityIndicator();
				break;

			// Dismisses the passcode dialog and hides the link label before the success alert,
			// which shows nothing when no receiver is active.
			case Constant.MSG_PAIRING_SUCCESS: { /* Finished Pairing */
				Common.dismissDialogPassCode();
				activity.mvUriLinkTextView.setVisibility(View.INVISIBLE);

				/* Assume pairing */
				activity.isOpenGarage = true;
				activity.alertInitialPairingSuccess();
				break;
			}

			case Constant.MSG_PAIRING_FAILED: /* Assume pairing */
				Common.dismissDialogPassCode();
				break;

			case Constant.MSG_IMAGE_BUTTON_OFF: /* Update opening state */
				activity.mvMainButton.setBackgroundResource(R.drawable.gm_button_off);
				break;

			case Constant.MSG_IMAGE_BUTTON_ON: /* Update opening state */
				activity.mvMainButton.setBackgroundResource(R.drawable.gm_button_on);
				break;

			// The Handler made here with no argument uses the current (main) thread's Looper, and
			// after 1500 ms it hides the button if it is still shown.
			case Constant.MSG_SHOW_HIDE_CANCELAUTOCLICK_BUTTON: { /* Cancel Auto-click */
				final Button btn = (Button) activity.findViewById(R.id.mvCancelAutoClickButton);
				btn.setVisibility(View.VISIBLE);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (btn.getVisibility() == View.VISIBLE) {
							btn.setVisibility(View.GONE);
						}
					}
				};
				/* Added delay to allow user to see the Cancel button */
				Handler mhandler = new Handler();
				mhandler.postDelayed(runnable, 1500);
				break;
			}

			// Arrives 1500 ms after checkGarageAutoOpen. callOnClick runs the button's attached
			// click listener as a tap would; a cancel tapped in that window turns the click into
			// an alert.
			case Constant.MSG_AUTO_CLICK_WHEN_APP_STARTS: /* Simulate the click event after auto-click delay */
				if (!activity.isAutoClickCancelled) {
					activity.mvMainButton.callOnClick();
				} else {
					/* Reset cancellation status */
					activity.isAutoClickCancelled = false;
					/* Alert cancelled auto-click */
					activity.alertCancelledAutoClick();
				}
				break;

			case Constant.MSG_NOT_IN_RANGE_RECEIVER: /* RW task timed out */
				// The pending timeout task is removed first so it cannot post this message a
				// second time, then the alert shows, the two GATT messages are queued, and the
				// button and blocker are reset.
				removeCallbacks(activity.rwTimeoutTask);
				activity.alertNotInRangeReceiver();
				sendEmptyMessage(Constant.MSG_DISCONNECT_GATT);
				sendEmptyMessage(Constant.MSG_CLOSE_AND_NULL_GATT);

				activity.mvMainButton.setBackgroundResource(R.drawable.gm_button_off);

				Common.hideBlocker();
				break;

			case Constant.MSG_VACATION_MODE_STATUS: /* Alert user Garage is in Vacation mode */
				activity.alertIsInVacationMode();
				break;

			case Constant.MSG_HIDE_BLOCKER: /* Hide blocker */
				Common.hideBlocker();
				break;

			case Constant.MSG_MAINBUTTON_FADEOUT: /* Schedule fade out */
				// The static flag is raised before the 1000 ms delay and lowered when
				// fadeOutRunnable runs.
				isFadeOutRunning = true;
				postDelayed(activity.fadeOutRunnable, 1000);
				break;

			case Constant.MSG_RECEIVER_NOT_SUPPORTED: /* alert Receiver Not Supported */
				activity.alertReceiverNotSupported();
				activity.mvMainButton.setBackgroundResource(R.drawable.gm_button_off);
				Common.hideBlocker();
				break;

			case Constant.MSG_SHOW_GETTING_USER_ID: /* Show Dialog Pass Code */
				// Any exception from showing the dialog is swallowed so the handler keeps working.
				try {
					Common.showDialogPassCode(activity, "Getting User ID...", 0);
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Clears isReadOfUserId so onMvMainButtonClick accepts taps again after the timeout alert
	 * (MSG_NOT_IN_RANGE_RECEIVER).
	 */
	private Runnable rwTimeoutTask = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(Constant.MSG_NOT_IN_RANGE_RECEIVER);
			isReadOfUserId = false;
		}
	};

	/**
	 * Posted by openGarage on mHandler so it runs on the main thread. The set does not share
	 * interpolators; fade_in runs from 100 to 1100 ms and fade_out from 500 to 1500 ms, so the two
	 * overlap for 600 ms.
	 */
	private Runnable fadeInRunnable = new Runnable() {
		@Override
		public void run() {
			mvMainButton.setBackgroundResource(R.drawable.gm_button_on);
			Animation fade_in = new AlphaAnimation(0.8f, 1.0f);
			fade_in.setInterpolator(new AccelerateInterpolator());
			fade_in.setStartOffset(100);
			fade_in.setDuration(1000);

			Animation fade_out = new AlphaAnimation(1.0f, 0.8f);
			fade_out.setInterpolator(new AccelerateInterpolator());
			fade_out.setStartOffset(500);
			fade_out.setDuration(1000);

			AnimationSet animation = new AnimationSet(false);
			animation.addAnimation(fade_in);
			animation.addAnimation(fade_out);
			animation.setRepeatMode(Animation.RESTART);
			mvMainButton.startAnimation(animation);
		}
	};

	/**
	 * Restores the off image and full alpha, then hides the blocker and the activity indicator
	 * through handler messages.
	 */
	private Runnable fadeOutRunnable = new Runnable() {
		@Override
		public void run() {
			isFadeOutRunning = false;
			mvMainButton.setBackgroundResource(R.drawable.gm_button_off);
			mvMainButton.setAlpha(1.0f);

			/* Hide Blocker */
			mHandler.sendEmptyMessage(Constant.MSG_HIDE_BLOCKER);
			/* Hide AI */
			mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);
		}
	};

	/**
	 * Run on a thread of its own by openGarage, so the blocking connect, fallback and close below
	 * keep off the main thread; their alerts are shown on the main thread.
	 */
	private Runnable connectThenDisconnectRunnable = new Runnable() {

		@SuppressLint("NewApi")
		@Override
		public void run() {
			/* Connect to the receiver, falling back to the device's advertised UUID, then close the socket */
			BluetoothSocket socket = null;
			// Tracks whether the socket in hand is connected; it decides whether the fallback runs
			// and whether error232 shows.
			Boolean connectionFailed = false;

			if (device != null) {
				try {
					// Reflection calls createInsecureRfcommSocket on channel 1; a missing method,
					// an invoke error or a failed connect all land in the catch below.
					Method m = device.getClass().getMethod(
							"createInsecureRfcommSocket", int.class);
					socket = (BluetoothSocket) m.invoke(device, 1);
					socket.connect();
				} catch (Exception e1) {
					StringWriter sw = new StringWriter();
					e1.printStackTrace(new PrintWriter(sw));
					String stacktrace = sw.toString();
					connectionFailed = true;
					// The stack trace text decides the alert: only when it contains "socket
					// failed" or "SPP" does error193 show, otherwise the fallback runs silently.
					if(stacktrace.indexOf("socket failed") != -1 ||
						(stacktrace.indexOf("SPP") != -1)){
						alertOnUiThread(() -> Alert.error193(MainView.this, new IAlert.Null(){
							@Override
							public void neutral(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}));
					}
				}

				try {
					if (connectionFailed) {
						// The channel-1 socket that failed to connect is closed before the
						// fallback's socket takes its place.
						if (socket != null) {
							socket.close();
						}
						// The fallback takes the first service UUID the device reports; any
						// exception here, including one from an absent or empty array, shows
						// error225 and leaves connectionFailed true.
						ParcelUuid[] uuids = device.getUuids();
						socket = device.createInsecureRfcommSocketToServiceRecord(uuids[0].getUuid());
						socket.connect();	
						connectionFailed = false;
					}
				} catch (Exception e) {
					alertOnUiThread(() -> Alert.error225(MainView.this, new IAlert.Null(){
						@Override
						public void neutral(DialogInterface dialog, int id) {
							dialog.dismiss();
						}}));
				}

				// Reached only when both attempts failed. For example, a channel-1 failure whose
				// trace contains "socket failed", followed by a failed UUID connect, shows
				// error193, error225 and error232 in that order.
				if (connectionFailed) {
					alertOnUiThread(() -> Alert.error232(MainView.this, new IAlert.Null(){
						@Override
						public void neutral(DialogInterface dialog, int id) {
							dialog.dismiss();
						}}));
				}

				try {
					// Closes whichever socket was last assigned; any exception here, including one
					// when no socket was created, shows error245.
					socket.close();
				} catch (Exception e2) {
					alertOnUiThread(() -> Alert.error245(MainView.this, new IAlert.Null(){
						@Override
						public void neutral(DialogInterface dialog, int id) {
							dialog.dismiss();
						}}));
				}
			}
		}
	};

	/**
	 * Shows an alert of the connect thread on the main thread, and none once MainView is
	 * finishing, as its window is gone by then.
	 */
	private void alertOnUiThread(final Runnable alert) {
		runOnUiThread(() -> {
			if (!isFinishing()) {
				alert.run();
			}
		});
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// The font setup runs before super.onCreate and setContentView so that inflating the
		// layout already uses it.
		FontUtils.loadLayoutInflaterForFont(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);

		/* Initialize Views */
		init();

		// Needs mSharedPreferences, which init has just created.
		activeReceiver = mSharedPreferences.getActiveReceiver();
		/* Load Devices */
		if (activeReceiver == null && bluetoothAdapter != null) {
			// devices is filled only when no receiver is active and the phone has Bluetooth.
			// checkFirstTimeStarting reads it to decide hasHmRx.
			setDevices();
		}

		// Runs after setDevices so hasHmRx sees the bonded list, and shows the welcome alert when
		// no receiver is active.
		checkFirstTimeStarting();
		checkErasedAllAppData();
		initGarageMateUriLink();
		/* Store the version code once and enable Fast Connect Mode
		 * by default for SM-G900 devices. */
		if (mSharedPreferences
				.getString("SP_VERSION_CODE", "")
				.matches("")) {
			// Runs only while no version code is stored, so this block acts once per install or
			// after the preference is cleared.
			try {
				PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String versionCode = String.valueOf(pinfo.versionCode);
				mSharedPreferences.putString("SP_VERSION_CODE", versionCode);

				String deviceModel = Build.MODEL;
				// Build.MODEL is lower-cased before matching, so "SM-G900F" and "sm-g900v" both
				// turn fast connect mode on.
				if (deviceModel.toLowerCase().contains("sm-g900")) {
					mSharedPreferences.putBoolean("SP_ENABLE_FAST_CONNECT_MODE",true);
				}
			} catch (Exception e) {

			}
		}

		/* Auto-click for Widget trigger */
		Intent intent = getIntent();
		String shouldTriggerClickString = intent.getStringExtra("shouldTriggerClickString");
		// matches("true") needs the whole extra to be exactly "true"; any other value or a missing
		// extra skips the auto-click.
		if (shouldTriggerClickString != null && shouldTriggerClickString.matches("true")) {
			mvMainButton.callOnClick();
		}
		// Overwrites the extra so a later read of this same Intent does not trigger a second
		// click.
		intent.putExtra("shouldTriggerClickString", "false");
		hasAlreadyEnteredPassword = false;
	}

	/**
	 * Requires bluetoothAdapter to be non-null. Only bonded devices whose name equals one of the
	 * three strings are kept, and a device with a null name never matches.
	 */
	public void setDevices() {
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		devices = new ArrayList<BluetoothDevice>();
		for (BluetoothDevice pd : pairedDevices) {
			if ("HM1100".equals(pd.getName())
					|| "HM1700".equals(pd.getName())
					|| "HM1800".equals(pd.getName()))
				devices.add(pd);
		}
	}

	/**
	 * Re-reads the active receiver on each tap. A stored non-empty password is asked for unless it
	 * was already entered since the last resume; otherwise it goes straight to the bond check.
	 */
	public void onMvMainButtonClick(View view) {

		activeReceiver = mSharedPreferences.getActiveReceiver();
		/* Ready Active Receiver */
		if (!isReadOfUserId) {

			if (activeReceiver != null) {
				isActive = true;
				isOpenGarage = true;

				if ((activeReceiver.getPassword() != null)
						&& !TextUtils.isEmpty(activeReceiver.getPassword())
						&& !hasAlreadyEnteredPassword) {
					/* Trigger alert requesting for password specified */
					passwordRequired();
				} else {
					initActiveReceiver();
				}

			} else {
				/* Show for First-time starting */
				alertWelcomeEraseAllAppData();
			}
		}
	}

	/**
	 * Opens SetupView with the fade_in and fade_out transition.
	 */
	@SuppressLint("NewApi")
	public void onMvMainMenuButtonClick(View view) {
		/* Animate Go to Setup Menu View */
		Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(),
				R.anim.fade_in, R.anim.fade_out).toBundle();
		Intent toSetupMenuViewIntent = new Intent(context, SetupView.class);
		startActivity(toSetupMenuViewIntent, bundle);
	}

	public void gotoMyGarages() {
		Bundle bundle = ActivityOptions.makeCustomAnimation(getApplicationContext(),
				R.anim.fade_in, R.anim.fade_out).toBundle();
	}

	/**
	 * Opens ActiveGarageInfoDialog as an activity after refreshing the cached receiver.
	 */
	public void onMvActiveGarageTextViewClick(View view) {
		activeReceiver = mSharedPreferences.getActiveReceiver();
		Intent garageInfoIntent = new Intent(context, ActiveGarageInfoDialog.class);
		startActivity(garageInfoIntent);
	}

	/**
	 * Only raises the flag; the pending auto-click message reads it when it arrives.
	 */
	public void onMvCancelAutoClickButtonClick(View view) {
		isAutoClickCancelled = true;
	}

	/**
	 * Opens the link through ACTION_VIEW only while no receiver is active; otherwise the tap does
	 * nothing.
	 */
	public void onGmUriLinkClick(View view) {
		if (mSharedPreferences.getActiveReceiver() == null) {
			/* Show info */
			Uri uri = Uri.parse("http://www.vendor.example");
			Intent uriIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(uriIntent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isGuest = mSharedPreferences
				.getBoolean("SP_IS_GUEST_PERMISSION", false);
		// Resetting here means every return to this screen asks for the password again.
		hasAlreadyEnteredPassword = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each start, so the enable-Bluetooth request can show again after the user leaves
		// and returns with Bluetooth off.
		checkBluetooth();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Auto-open is tied to onRestart, so it happens when the activity comes back from being
		// stopped.
		checkGarageAutoOpen();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the activity indicator whenever the screen loses the foreground.
		mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Start device discover with the BluetoothAdapter
	 */
	public void startScan() {
		// A new list, so devices from an earlier scan or from setDevices do not count toward this
		// one.
		devices = new ArrayList<BluetoothDevice>();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Results arrive through broadcastReceiver: started shows the indicator, each matching
		// find triggers receiverFound, and finished hides it or alerts that nothing was found.
		registerReceiver(broadcastReceiver, filter);
		bluetoothAdapter.startDiscovery();
	}

	private void checkBluetooth() {
		// Re-reads the default adapter. Null means no Bluetooth hardware and gives a toast; a
		// disabled adapter starts the system enable request with request code 1.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			// Device does not support Bluetooth
			Toast.makeText(context, "This device does not support Bluetooth.",
					Toast.LENGTH_LONG).show();
		} else if (!bluetoothAdapter.isEnabled()) {
			// Bluetooth is not enabled
			Intent enableBTIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBTIntent, 1);
		}
	}

	private void init() {
		/* Initialize all components */
		mvMainButton = (ImageButton) findViewById(R.id.mvMainButton);
		// The database helper is created and its schema updated before any receiver is read from
		// it.
		db = new DBTools(context);
		// The preferences wrapper must exist before onCreate reads the active receiver.
		mSharedPreferences = new GMSharedPreferences(context);

		mvMainButton = (ImageButton) findViewById(R.id.mvMainButton);
		mvMainMenuButton = (ImageButton) findViewById(R.id.mvMainMenuButton);

		mvUriLinkTextView = (TextView) findViewById(R.id.mvUriLinkTextView);
		// The link label starts dimmed at 0.3 alpha; initGarageMateUriLink later changes it when a
		// receiver is active.
		mvUriLinkTextView.setTextColor(Color.LTGRAY);
		mvUriLinkTextView.setVisibility(View.VISIBLE);
		mvUriLinkTextView.setAlpha(0.3f);

		db.updateSchema();

		// onStart checks that Bluetooth is there and on, so the enable request comes once.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * The welcome alert shows on every launch without an active receiver, not just the first, and
	 * SP_IS_FIRST_TIME_STARTING is written false each time.
	 */
	private void checkFirstTimeStarting() {
		activeReceiver = mSharedPreferences.getActiveReceiver();
		if (activeReceiver == null) {
			// False when devices is null, which happens whenever setDevices was skipped.
			hasHmRx = devices != null && !devices.isEmpty();
			alertWelcomeEraseAllAppData();
		}
		mSharedPreferences.putBoolean("SP_IS_FIRST_TIME_STARTING", false);
	}

	private void checkErasedAllAppData() {
		// A static flag set outside this class; both welcome-alert buttons clear it.
		if (Common.isErasedAllAppData) {
			mvUriLinkTextView.setVisibility(View.VISIBLE);
			alertSuccessEraseAllAppData();
		}
	}

	/**
	 * With no receiver the label is dimmed to 0.3; otherwise it shows the active garage's name at
	 * 0.5 alpha.
	 */
	private void initGarageMateUriLink() {
		/* Initialize URI label */
		if (mSharedPreferences.getActiveReceiver() == null) {
			mvUriLinkTextView = (TextView) findViewById(R.id.mvUriLinkTextView);
			mvUriLinkTextView.setTextColor(Color.LTGRAY);
			mvUriLinkTextView.setVisibility(View.VISIBLE);
			mvUriLinkTextView.setAlpha(0.3f);
		} else {
			mvUriLinkTextView.setAlpha(0.5f);
			mvUriLinkTextView.setText(mSharedPreferences.getActiveReceiver().getGarageName());
		}
	}

	/**
	 * Requires a non-null default adapter. The stored address is turned into a device; only a
	 * bonded device goes on to openGarage, anything else clears isOpenGarage and shows the
	 * disconnected alert.
	 */
	private void initActiveReceiver() {
		/* Get ready */
		if (activeReceiver != null) {
			device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(activeReceiver.getAddress());

			if (device != null
					&& device.getBondState() == BluetoothDevice.BOND_BONDED) {
				/* Device is paired and ready for communication */
				openGarage();
			} else {
				/* User has explicitly unpaired the receiver */
				isOpenGarage = false;
				alertReceiverDisconnected();
			}
		}
	}

	/**
	 * Runs from onRestart only, never on a cold start. MSG_SHOW_HIDE_CANCELAUTOCLICK_BUTTON shows
	 * the cancel button and hides it after 1500 ms. MSG_AUTO_CLICK_WHEN_APP_STARTS fires at the
	 * same 1500 ms and clicks unless the user cancelled.
	 */
	private void checkGarageAutoOpen() {
		// SP_OPEN_WHEN_APP_STARTS defaults to false, so auto-open stays off until it is enabled.
		if (mSharedPreferences.getBoolean("SP_OPEN_WHEN_APP_STARTS", false)) {
			mHandler.sendEmptyMessage(Constant.MSG_SHOW_HIDE_CANCELAUTOCLICK_BUTTON);
			mHandler.sendEmptyMessageDelayed(Constant.MSG_AUTO_CLICK_WHEN_APP_STARTS, 1500);
		}
	}

	/**
	 * Reads the flag that onCreate sets for SM-G900 models.
	 */
	private boolean isFastConnectMode() {
		return mSharedPreferences
				.getBoolean("SP_ENABLE_FAST_CONNECT_MODE", false);
	}

	@SuppressWarnings("unused")
	private boolean isAlternatePairingMode() {
		return mSharedPreferences.getBoolean("SP_ENABLE_ALTERNATE_PAIRING_MODE", false);
	}

	/**
	 * The order matters: start the pulse, block input, connect and close on a thread of their own,
	 * then after 2000 ms fadeOutRunnable sends MSG_HIDE_BLOCKER and MSG_PROGRESS_HIDE to hide the
	 * blocker and the indicator. The delay counts from this call, whether or not the connect has
	 * ended by then.
	 */
	@SuppressLint("NewApi")
	private void openGarage() {
		/* Animate  and disable view */
		mHandler.post(fadeInRunnable);

		/* Show Blocker */
		Common.showBlocker(context);

		// The thread is not kept; nothing here waits for it or stops it.
		new Thread(connectThenDisconnectRunnable).start();

		/* Start after 2 Seconds */
		mHandler.postDelayed(fadeOutRunnable, 2000);
	}

	/* Store a newly paired device and make it the Active Receiver. */
	private void saveNewReceiver(BluetoothDevice device) {
		Receiver newReceiver = new Receiver();

		// The receiver id is the text form of the device's BluetoothClass.
		newReceiver.setReceiverId(device.getBluetoothClass().toString());
		newReceiver.setName(device.getName());
		// maxValue() is called separately for the name and the sequence; if it returns 3 both
		// times, the receiver is "Garage 3" with sequence "3".
		newReceiver.setGarageName("Garage " + db.maxValue());
		newReceiver.setAddress(device.getAddress());
		newReceiver.setUserId("Pending");
		newReceiver.setVersion("Unknown");
		newReceiver.setSequence(String.valueOf(db.maxValue()));

		// After the insert, getIdentity fetches the new row's id so the stored copy becomes the
		// active receiver.
		db.insertReceiver(newReceiver);

		/* Set new receiver to Active Receiver */
		mSharedPreferences.setActiveReceiver(db.getReceiverById(String.valueOf(db.getIdentity())));
	}

	private void passwordRequired() {
		// The field hides typed characters through the password variation.
		final EditText passwordEditText = new EditText(this);
		passwordEditText.setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Alert.requirePassword(context, activeReceiver.getGarageName(), passwordEditText,
				new IAlert.Null() {
					@Override
					public void positive(DialogInterface dialog, int id) {
						/* Accept only a non-empty password that matches */
						if (!TextUtils.isEmpty(passwordEditText.getText()
								.toString().trim()) && activeReceiver.getPassword()
								.equals(passwordEditText.getText().toString().trim())) {
							hasAlreadyEnteredPassword = true;
							initActiveReceiver();
						} else {
							/* Alert user of invalid password */
							Alert.invalidPassword(context, activeReceiver.getGarageName(), new IAlert.Null() {
								@Override
									public void negative(DialogInterface dialog, int id) {
										dialog.dismiss();
										// Dismissing the invalid-password alert clears both flags
										// so the next tap starts over.
										isOpenGarage = false;
										isReadOfUserId = false;
									}
							});
						}
					}});
	}

	@SuppressWarnings("unused")
	private void assumeVersion1dot2XAndUnknownUser() {
		/* Assume Guest Access */
		String userIdString = "Unknown";
		activeReceiver.setUserId(userIdString);
		db.updateUserIdForReceiver(activeReceiver.get_id(), userIdString);
		// For example, "Unknown" starts with 'U', so it becomes "1.2X", while "1.3" is kept; the
		// result is written to the object, the database and preferences.
		if (receiverVersion.charAt(0) != '1') {
			receiverVersion = "1.2X";
		}
		activeReceiver.setVersion(receiverVersion);
		db.updateReceiverVersion(activeReceiver.get_id(), receiverVersion);
		mSharedPreferences.setActiveReceiver(activeReceiver);
	}

	private void alertNoActiveReceiver() {
		// The positive button starts a discovery scan; the negative one only closes the dialog.
		Alert.noActiveReceiver(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}
			/* Scan for any BT HM RXs within range */
			@Override
			public void positive(DialogInterface dialog, int id) {
				startScan();
			}
		});
	}

	@SuppressWarnings("unused")
	private void alertGotoMyGaragesToPair() {
		Alert.gotoMyGaragesToPair(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}
			@Override
			public void positive(DialogInterface dialog, int id) {
				gotoMyGarages();
			}});
	}

	/**
	 * Passed to the not-in-range alert and reset to "-1" right after each alert.
	 */
	private String errorString = "-1";

	private void alertNotInRangeReceiver() {
		Alert.notInRangeReceiver(errorString, context, new IAlert.Null() {
				@Override
				public void negative(DialogInterface dialog, int id) {
					dialog.cancel();
				}
		});
		errorString = "-1";
	}

	private void alertReceiverNotSupported() {
		Alert.receiverNotSupported(context, new IAlert.Null() {		
			@Override
				public void negative(DialogInterface dialog, int id) {
					dialog.cancel();
				}
		});
	}

	private void alertFoundReceiverGotoBluetoothSettings(BluetoothDevice device) {
		// The positive button opens the system Bluetooth settings screen.
		Alert.foundReceiverGotoBluetoothSettings(device, context, new IAlert.Null() {
			@Override
			public void positive(DialogInterface dialog, int id) {
				startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
			}});
	}

	private void alertInitialPairingSuccess() {
		// Guarded because the pairing-success message can arrive while no receiver is cached.
		if (activeReceiver != null) {
			Alert.initialPairingSuccess(context, activeReceiver, new IAlert.Null() {
				@Override
				public void positive(DialogInterface dialog, int id) {
					dialog.dismiss();
				}});
		}
	}

	private void alertSuccessEraseAllAppData() {
		Alert.successEraseAllAppData(context, new IAlert.Null() {
			@Override
			public void positive(DialogInterface dialog, int id) {
				dialog.dismiss();
			}});
	}

	/**
	 * Both buttons clear Common.isErasedAllAppData. Negative dims the link label again, and
	 * positive opens AboutView with a slide transition.
	 */
	private void alertWelcomeEraseAllAppData() {
		Alert.welcomeEraseAllAppData(hasHmRx, context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				Common.isErasedAllAppData = false;

				mvUriLinkTextView = (TextView) findViewById(R.id.mvUriLinkTextView);
				mvUriLinkTextView.setTextColor(Color.LTGRAY);
				mvUriLinkTextView.setVisibility(View.VISIBLE);
				mvUriLinkTextView.setAlpha(0.3f);
			}
			@Override
			public void positive(DialogInterface dialog, int id) {
				Common.isErasedAllAppData = false;

				/* Animate and go to About View */
				Bundle bundle = ActivityOptions.makeCustomAnimation(context,
						R.anim.slide_in_left,
						R.anim.slide_out_left).toBundle();
				Intent goToAboutViewIntent = new Intent(context,
						AboutView.class);
				startActivity(goToAboutViewIntent, bundle);
			}});
	}

	private void alertCancelledAutoClick() {
		Alert.cancelledAutoClick(context, new IAlert.Null() {
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.dismiss();
			}});
	}

	private void alertIsInVacationMode() {
		Alert.isInVacationMode(context, activeReceiver, new IAlert.Null() {	
			@Override
			public void negative(DialogInterface dialog, int id) {
				dialog.cancel();
			}});
	}

	/**
	 * Only the first device in the list gets an alert, because of the break. A bonded device is
	 * saved straight away, while an unbonded one is paired and then saved.
	 */
	private void receiverFound() {
		if (devices != null && devices.size() > 0) {
			for (final BluetoothDevice newDevice : devices) {
				Alert.foundReceiverAndReadyToPair(newDevice, context, new IAlert.Null() {
					@Override
					public void negative(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
					@Override
					public void positive(DialogInterface dialog, int id) {
						// The bond state is checked when the user confirms, not when the device
						// was found.
						if (newDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
							saveNewReceiver(newDevice);
						} else {
							pairDevice(newDevice);
						}
					}});
				/* Alert only once for multiple devices found */
				break;
			}
		}
	}

	private void alertReceiverNotFound() {
		Alert.notFoundReceiver(context, new IAlert.Null() {	
			@Override
			public void neutral(DialogInterface dialog, int id) {
				dialog.dismiss();
			}});
	}

	private void alertReceiverDisconnected() {
		Alert.receiverDisconnected(context, new IAlert.Null() {
			@Override
			public void neutral(DialogInterface dialog, int id) {
				dialog.dismiss();
			}});
	}

	/* Initiate the pairing process with the receiver */
	private void pairDevice(BluetoothDevice device) {
		try {
			Method method = device.getClass() .getMethod("createBond", (Class[]) null);
			method.invoke(device, (Object[]) null);
			saveNewReceiver(device);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registered by startScan, so it only sees events from a scan that this screen started.
	 */
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			/* State Change : Bluetooth scan discovery started */
			if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_SHOW);
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);
				// Alerts only when no device in the list matched the three names.
				if ((devices == null || devices.size() <= 0)) {
					alertReceiverNotFound();
				}
			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				/* Not Interested in Bluetooth Device beside HM Rx */
				if ("HM1100".equals(device.getName())
						|| "HM1700".equals(device.getName())
								|| "HM1800".equals(device.getName())) {
					// Each match is added and then receiverFound runs again, so a second match
					// shows another alert for the first device in the list.
					devices.add(device);
					if (devices != null && devices.size() > 0) {
						mHandler.sendEmptyMessage(Constant.MSG_PROGRESS_HIDE);
						receiverFound();
					}
				}
			}
		}
	};
}
