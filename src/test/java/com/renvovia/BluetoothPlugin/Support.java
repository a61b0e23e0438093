/*
 * Static helpers shared by the tests: they set up the shadowed Bluetooth adapter and its devices,
 * store garages through DBTools and mark one active in GMSharedPreferences, and open screens from
 * the Setup menu. They also find, read, type into and press the latest alert dialog. Most helpers
 * read Robolectric's global state, such as the latest dialog or the next started activity, so a
 * check must directly follow the action it belongs to. ShadowConnectingSocket records which thread
 * calls connect on a socket.
 */
package com.renvovia.BluetoothPlugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the phone's Bluetooth through Robolectric's shadows, stored garages, dialogs. */
final class Support {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static BluetoothAdapter adapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}

	/** The adapter's device at address, named name, bonded or not; bonded() lists it as bonded. */
	static BluetoothDevice device(String name, String address, boolean bonded) {
		// getRemoteDevice gives a device for the address, and the shadow setters then fix its
		// name, bond state and class.
		BluetoothDevice device = adapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(BluetoothClass.Device.Major.UNCATEGORIZED);
		// Rewinds the parcel so createFromParcel reads back the int just written; without this it
		// would read past it.
		parcel.setDataPosition(0);
		shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
		return device;
	}

	static void bonded(BluetoothDevice... devices) {
		// Replaces the adapter's bonded set with exactly these devices; duplicates collapse in the
		// HashSet.
		shadowOf(adapter()).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(devices)));
	}

	/** Stores a garage as My Garages does and returns it as read back from the database. */
	static Receiver store(String garageName, String address, String password) {
		DBTools db = new DBTools(context());
		// The schema is updated before inserting, so the receiver table has the shape the insert
		// expects.
		db.updateSchema();
		Receiver receiver = new Receiver();
		receiver.setName("HM1800");
		receiver.setGarageName(garageName);
		receiver.setAddress(address);
		receiver.setPassword(password);
		// The sequence is taken from db.maxValue() before the insert and stored as a string.
		receiver.setSequence(String.valueOf(db.maxValue()));
		db.insertReceiver(receiver);
		// Reads the row back by the id getIdentity reports, so the returned receiver carries what
		// the database stored.
		return db.getReceiverById(String.valueOf(db.getIdentity()));
	}

	static Receiver storeActive(String garageName, String address, String password) {
		Receiver receiver = store(garageName, address, password);
		// prefs() builds a new object on each call, so nothing here keeps the instance.
		prefs().setActiveReceiver(receiver);
		return receiver;
	}

	/** Bluetooth on and the database upgraded, as the app's start in MainView leaves them. */
	static void started() {
		shadowOf(adapter()).setEnabled(true);
		new DBTools(context()).updateSchema();
	}

	/** Taps the Setup menu's row and starts the screen that it asks for, which must be screen. */
	static <T extends Activity> T openFromSetup(int row, Class<T> screen) {
		SetupView setup = Robolectric.buildActivity(SetupView.class).setup().get();
		// Clicks with a null view, passing the row as both position and id.
		setup.getListView().performItemClick(null, row, row);
		Intent intent = nextStarted(setup);
		// Fails unless the tapped row started exactly the requested screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static GMSharedPreferences prefs() {
		return new GMSharedPreferences(context());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, which the connect thread posts to, until done; at most 5 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of sleeping 10 ms and then idling, about 5 s in all. On time-out it
		// returns without failing, so the caller must assert the result itself.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/** Robolectric's Bluetooth socket, noting the thread that connects it. */
	@Implements(BluetoothSocket.class)
	public static class ShadowConnectingSocket extends ShadowBluetoothSocket {
		/**
		 * Volatile because the connecting thread writes it and the test thread reads it.
		 */
		static volatile Thread connectThread;

		@Implementation
		@Override
		protected void connect() throws IOException {
			connectThread = Thread.currentThread();
			super.connect();
		}

		/**
		 * Cleared between tests, so a thread recorded by an earlier test is not seen.
		 */
		@Resetter
		public static void reset() {
			connectThread = null;
		}
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title() {
		AlertDialog dialog = dialog();
		CharSequence title = shadowOf(dialog).getTitle();
		// Falls back to the custom title view when the plain title is null or empty; that view
		// must be a TextView.
		if (title == null || title.length() == 0) {
			title = ((TextView) shadowOf(dialog).getCustomTitleView()).getText();
		}
		return title.toString();
	}

	static void assertDialog(String title) {
		assertEquals(title, title());
	}

	static List<String> shownTitles() {
		List<String> titles = new ArrayList<String>();
		// Collects titles in the order the dialogs were shown; each must be an AlertDialog with a
		// plain title.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			titles.add(shadowOf((AlertDialog) shown).getTitle().toString());
		}
		return titles;
	}

	static void click(int which) {
		dialog().getButton(which).performClick();
		// Idles after the click so the button's posted work, such as the next dialog, is done
		// before the caller checks.
		idle();
	}

	/** Types text into the dialog's edit field, then presses the button. */
	static void enter(String text, int which) {
		// Fills the first EditText found in the dialog's window, then clicks through click(),
		// which also idles.
		editText(dialog().getWindow().getDecorView()).setText(text);
		click(which);
	}

	/**
	 * Depth-first search returning the first EditText, or null if the tree has none.
	 */
	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = editText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static Intent nextStarted(Activity activity) {
		// Takes the intent off Robolectric's queue; returns null if nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}
}
