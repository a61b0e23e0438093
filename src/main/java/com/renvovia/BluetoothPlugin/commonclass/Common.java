package com.renvovia.BluetoothPlugin.commonclass;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.R;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

/**
 * State and helpers shared by the screens: the progress indicator, the touch blocker, the pass
 * code dialog and the removal of stored receivers.
 */
public class Common {

	/** Set by AboutView after erasing, read and cleared by MainView. */
	public static boolean isErasedAllAppData = false;

	private static Dialog activityIndicator;
	private static View blocker;
	private static Dialog dialogPassCode;

	public static void showActivityIndicator(Context context) {
		if (activityIndicator == null) {
			activityIndicator = new Dialog(context);
			activityIndicator.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activityIndicator.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			activityIndicator.setContentView(R.layout.activity_indicator);
			activityIndicator.setCancelable(false);
			activityIndicator.show();
		}
	}

	public static void hideActivityIndicator() {
		if (activityIndicator != null) {
			activityIndicator.dismiss();
			activityIndicator = null;
		}
	}

	/** Lays a view over the whole screen that takes every touch until hideBlocker. */
	public static void showBlocker(Context context) {
		hideBlocker();
		blocker = new View(context);
		blocker.setClickable(true);
		((Activity) context).addContentView(blocker, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void hideBlocker() {
		if (blocker != null) {
			((ViewGroup) blocker.getParent()).removeView(blocker);
			blocker = null;
		}
	}

	public static void showDialogPassCode(Activity activity, String text, int id) {
		dismissDialogPassCode();
		dialogPassCode = new Dialog(activity);
		dialogPassCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogPassCode.setContentView(R.layout.passcode_view);
		((TextView) dialogPassCode.findViewById(R.id.passCodeTextView)).setText(text);
		dialogPassCode.show();
	}

	/** The pass code is computed from the device's name as Alert.failedToPair computes it. */
	public static void showDialogPassCode(Activity activity, BluetoothDevice device) {
		showDialogPassCode(activity,
				computePassCode(Integer.parseInt(device.getName().substring(2, 6))), 0);
	}

	public static void dismissDialogPassCode() {
		if (dialogPassCode != null) {
			dialogPassCode.dismiss();
			dialogPassCode = null;
		}
	}

	/** The pairing pass code for the number in a receiver's name, e.g. 1800 gives "1800". */
	public static String computePassCode(int number) {
		return String.format("%04d", number);
	}

	/**
	 * Whether the advertisement lists the receiver's pair service among its 128-bit service
	 * UUIDs (AD types 0x06 and 0x07, little-endian).
	 */
	public static boolean isReadyToPair(byte[] scanRecord) {
		if (scanRecord == null) {
			return false;
		}
		int i = 0;
		while (i + 1 < scanRecord.length && scanRecord[i] != 0) {
			int length = scanRecord[i] & 0xff;
			int type = scanRecord[i + 1] & 0xff;
			if (type == 0x06 || type == 0x07) {
				for (int j = i + 2; j + 16 <= i + 1 + length && j + 16 <= scanRecord.length; j += 16) {
					ByteBuffer buffer = ByteBuffer.wrap(scanRecord, j, 16).order(ByteOrder.LITTLE_ENDIAN);
					long low = buffer.getLong();
					long high = buffer.getLong();
					if (Constant.GM_PAIR_SERVICE_FF80.equals(new UUID(high, low))) {
						return true;
					}
				}
			}
			i += length + 1;
		}
		return false;
	}

	/**
	 * Deletes the stored receiver. When it was the active one, the lowest remaining becomes
	 * active, or none when no receiver is left.
	 */
	public static void removeReceiver(Context context, BluetoothAdapter adapter, String id) {
		DBTools db = new DBTools(context);
		GMSharedPreferences sharedPreferences = new GMSharedPreferences(context);
		db.deleteReceiver(id);

		Receiver activeReceiver = sharedPreferences.getActiveReceiver();
		if (activeReceiver != null && id.equals(activeReceiver.get_id())) {
			Receiver newActiveReceiver = db.getNewActiveReceiver();
			if (newActiveReceiver.get_id() != null) {
				sharedPreferences.setActiveReceiver(newActiveReceiver);
			} else {
				sharedPreferences.removeActiveReceiver();
			}
		}
	}

	public static void removeAllReceivers(Context context, BluetoothAdapter adapter) {
		new DBTools(context).deleteAllReceivers();
		new GMSharedPreferences(context).removeActiveReceiver();
	}
}
