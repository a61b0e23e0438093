/*
 * Robolectric tests for MainView, the screen with the garage button, and for
 * ActiveGarageInfoDialog, which opens from its footer. Bluetooth is enabled before each test. Each
 * test then sets up bonded devices and stored garages through Support, launches the activity, and
 * checks dialogs, the button's background, the touch blocker and the activities started. The cases
 * cover first install and database upgrade, the password prompt, connect success and failure,
 * auto-click when the app comes back to the front, and the info screen's receiver scan. That scan
 * is driven by sending discovery broadcasts by hand. Connects run under ShadowConnectingSocket.
 * Tests that wait on the connect thread use await instead of only idling the main looper.
 */
package com.renvovia.BluetoothPlugin;

import static com.renvovia.BluetoothPlugin.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConnectingSocket.class)
public class MainViewTest {

	private static final String ADDRESS = "00:11:22:33:44:55";

	@Before
	public void enableBluetooth() {
		// Runs before every test. Tests that need Bluetooth off switch it off after this.
		shadowOf(adapter()).setEnabled(true);
	}

	/**
	 * Launches through the package's launch intent, which also checks that MainView is the entry
	 * activity.
	 */
	private MainView launch() {
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		assertEquals(MainView.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainView.class, launcher).setup().get();
	}

	/**
	 * Common.showBlocker adds its view to the content frame with addContentView. A second child
	 * therefore means touches are being blocked.
	 */
	private static boolean blocked(MainView activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 1;
	}

	/**
	 * Returns the resource id the button's current background was inflated from, e.g.
	 * R.drawable.gm_button_on while pulsing.
	 */
	private static int background(MainView activity) {
		return shadowOf(activity.findViewById(R.id.mvMainButton).getBackground()).getCreatedFromResId();
	}

	private static List<String> columns() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context().getDatabasePath("garagemate.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("PRAGMA table_info(tbl_receiver)", null);
		List<String> columns = new ArrayList<String>();
		while (cursor.moveToNext()) {
			columns.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
		return columns;
	}

	@Test
	public void newInstallCopiesAndUpgradesTheDatabaseAndWelcomes() {
		MainView activity = launch();

		assertTrue(columns().containsAll(List.of("_id", "receiverId", "name", "garageName", "address",
				"dateCreated", "sequence", "userId", "version", "password")));
		// stamped by the helper's open of the copied file, not of the empty one made before the copy
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				context().getDatabasePath("garagemate.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, db.getVersion());
		db.close();
		// The version code is stored as a string, so a first start records "1".
		assertEquals("1", prefs().getString("SP_VERSION_CODE", ""));
		assertDialog("Welcome");
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Greetings."));

		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(AboutView.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void welcomeThanksForUpgradingWhenAnHmDeviceIsBondedAndCancelStays() {
		// A bonded device whose name starts with HM changes the Welcome text to the upgrade
		// greeting. The headset is there to show that other bonded devices are ignored.
		bonded(device("Headset", "AA:BB:CC:DD:EE:01", true), device("HM1100", ADDRESS, true));
		MainView activity = launch();

		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Thank you for upgrading"));
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(nextStarted(activity));
	}

	@Test
	public void updateSchemaAddsTheColumnsOnceAndTheNextStartsCallIsHarmless() {
		// Opening the helper alone leaves the old schema without password. The two updateSchema
		// calls show that a second run neither fails nor adds columns, leaving 10.
		new DBTools(context());
		assertFalse(columns().contains("password"));
		new DBTools(context()).updateSchema();
		new DBTools(context()).updateSchema();
		List<String> columns = columns();
		assertEquals(10, columns.size());
		assertTrue(columns.containsAll(List.of("userId", "version", "password")));
	}

	@Test
	public void garageButtonPulsesConnectsAndFadesBackToOff() throws InterruptedException {
		bonded(device("HM1800", ADDRESS, true));
		storeActive("Home", ADDRESS, null);
		MainView activity = launch();

		activity.findViewById(R.id.mvMainButton).performClick();
		assertTrue(blocked(activity));
		// The click blocks touches at once. The on-state of the button only appears once the
		// posted work runs.
		idle();
		assertEquals(R.drawable.gm_button_on, background(activity));
		// the connect runs on a thread of its own, not on the main thread
		await(() -> ShadowConnectingSocket.connectThread != null);
		assertNotSame(Looper.getMainLooper().getThread(), ShadowConnectingSocket.connectThread);
		assertNull(dialog());

		// Two seconds on the main looper let the button fade back to off and the blocker go away,
		// with no error dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(R.drawable.gm_button_off, background(activity));
		assertFalse(blocked(activity));
		assertNull(dialog());
	}

	@Test
	public void storedPasswordIsAskedFirstEmptyAndWrongAreInvalid() {
		bonded(device("HM1800", ADDRESS, true));
		storeActive("Home", ADDRESS, "1234");
		MainView activity = launch();
		View button = activity.findViewById(R.id.mvMainButton);

		button.performClick();
		assertDialog("Password Required");
		// Three attempts share one activity. An empty entry and a wrong one both give Invalid
		// Password without blocking. " 1234 " is accepted, so the entry is compared after
		// trimming.
		enter("", DialogInterface.BUTTON_POSITIVE);
		assertDialog("Invalid Password");

		button.performClick();
		enter("4321", DialogInterface.BUTTON_POSITIVE);
		assertDialog("Invalid Password");
		assertFalse(blocked(activity));

		button.performClick();
		enter(" 1234 ", DialogInterface.BUTTON_POSITIVE);
		assertTrue(blocked(activity));
	}

	@Test
	public void receiverNotBondedIsDisconnectedAndNoGarageIsWelcome() {
		device("HM1800", ADDRESS, false);
		storeActive("Home", ADDRESS, null);
		MainView activity = launch();
		activity.findViewById(R.id.mvMainButton).performClick();
		assertDialog("Disconnected");
		assertFalse(blocked(activity));

		// With the active receiver gone, the same button shows Welcome instead of trying a
		// connect.
		prefs().removeActiveReceiver();
		activity.findViewById(R.id.mvMainButton).performClick();
		assertDialog("Welcome");
	}

	@Test
	public void failedConnectShowsTheErrorDialogs() throws InterruptedException {
		bonded(device("HM1800", ADDRESS, true));
		storeActive("Home", ADDRESS, null);
		MainView activity = launch();
		// Bluetooth is turned off after launch, so only the connect fails. The three error dialogs
		// come from the connect thread, so the test waits for them instead of idling.
		shadowOf(adapter()).setEnabled(false);

		activity.findViewById(R.id.mvMainButton).performClick();
		await(() -> shownTitles().size() == 3);
		assertEquals(List.of("Error 225", "Error 232", "Error 245"), shownTitles());
	}

	/**
	 * The activity is paused, stopped, restarted and resumed, as when the app comes back to the
	 * front. With auto-click on and a stored password, this is the case where the click happens on
	 * its own.
	 */
	private ActivityController<MainView> comeBackWithAutoClick() {
		bonded(device("HM1800", ADDRESS, true));
		storeActive("Home", ADDRESS, "1234");
		prefs().putBoolean("SP_OPEN_WHEN_APP_STARTS", true);
		ActivityController<MainView> controller = Robolectric.buildActivity(MainView.class).setup();
		controller.pause().stop().restart().start().resume();
		return controller;
	}

	@Test
	public void comingBackWithAutoClickClicksAfterTheCancelButton() {
		MainView activity = comeBackWithAutoClick().get();
		View cancel = activity.findViewById(R.id.mvCancelAutoClickButton);
		idle();
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertNull(dialog());

		// After 1.5 seconds the cancel button hides and the click fires, which reaches the
		// password prompt because a password is stored.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.GONE, cancel.getVisibility());
		assertDialog("Password Required");
	}

	@Test
	public void autoClickCancelledIsAborted() {
		MainView activity = comeBackWithAutoClick().get();
		idle();
		activity.findViewById(R.id.mvCancelAutoClickButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertDialog("Auto-click aborted");
	}

	@Test
	public void triggerClickExtraClicksAtOnce() {
		bonded(device("HM1800", ADDRESS, true));
		storeActive("Home", ADDRESS, "1234");
		// The extra is the string "true", not a boolean, as MyGaragesView sends it.
		Intent intent = new Intent(context(), MainView.class).putExtra("shouldTriggerClickString", "true");
		Robolectric.buildActivity(MainView.class, intent).setup();
		assertDialog("Password Required");
	}

	/**
	 * Tapping the footer only starts an intent, so the info screen is then built from that intent.
	 */
	private ActiveGarageInfoDialog garageInfo() {
		MainView activity = launch();
		activity.findViewById(R.id.linearMainFooter).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(ActiveGarageInfoDialog.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActiveGarageInfoDialog.class, intent).setup().get();
	}

	private static String text(ActiveGarageInfoDialog info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	/** Runs a discovery that finds the given devices, and returns the receiver status it ends in. */
	private static String scan(ActiveGarageInfoDialog info, BluetoothDevice... found) {
		context().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		for (BluetoothDevice device : found) {
			context().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		}
		context().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return text(info, R.id.infoReceiverStatusTextView);
	}

	@Test
	public void garageInfoShowsTheActiveGarageAndScansForItsReceiver() {
		BluetoothDevice receiver = device("HM1800", ADDRESS, true);
		bonded(receiver);
		storeActive("Home", ADDRESS, null);
		prefs().putBoolean("SP_OPEN_WHEN_APP_STARTS", true);
		ActiveGarageInfoDialog info = garageInfo();

		assertEquals("Home", text(info, R.id.infoGarageNameTextView));
		assertEquals("HM1800", text(info, R.id.infoReceiverIdTextView));
		// The user id shows as "00" when the stored garage has none.
		assertEquals("00", text(info, R.id.infoUserIdTextView));
		assertEquals("Yes", text(info, R.id.infoAutoClickTextView));
		assertTrue(adapter().isDiscovering());
		assertEquals("Ready", scan(info, receiver));

		info.findViewById(R.id.mvInfoCloseButton).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void garageInfoScanEndsDisconnectedOrTryAgainAndNoGarage() {
		BluetoothDevice receiver = device("HM1800", ADDRESS, false);
		BluetoothDevice other = device("HM1700", "00:11:22:33:44:66", true);
		bonded(other);
		storeActive("Home", ADDRESS, null);
		ActiveGarageInfoDialog info = garageInfo();
		assertEquals("No", text(info, R.id.infoAutoClickTextView));
		// Finding the stored receiver unbonded gives Disconnected. Finding only another HM
		// receiver gives "?? Try again".
		assertEquals("Disconnected", scan(info, other, receiver));
		info.findViewById(R.id.mvInfoCloseButton).performClick();
		assertEquals("?? Try again", scan(garageInfo(), other));

		prefs().removeActiveReceiver();
		assertEquals("No Garage...", text(garageInfo(), R.id.infoGarageNameTextView));
	}

	/**
	 * Counts the broadcast receivers registered for ACTION_FOUND. This is 0 after the info screen
	 * stops and 1 once it resumes.
	 */
	private static int scanReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)).size();
	}

	@Test
	public void garageInfoEndsItsScanWhenStoppedStartsOneAgainAndWithoutBluetoothStartsNone() {
		BluetoothDevice receiver = device("HM1800", ADDRESS, true);
		bonded(receiver);
		storeActive("Home", ADDRESS, null);
		MainView activity = launch();
		activity.findViewById(R.id.linearMainFooter).performClick();
		ActivityController<ActiveGarageInfoDialog> info =
				Robolectric.buildActivity(ActiveGarageInfoDialog.class, nextStarted(activity)).setup();
		info.pause().stop();
		assertFalse(adapter().isDiscovering());
		assertEquals(0, scanReceivers());
		info.restart().resume();
		assertEquals(1, scanReceivers());
		assertEquals("Ready", scan(info.get(), receiver));

		// With Bluetooth reported as unsupported, the info screen still opens and shows the stored
		// garage.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertEquals("Home", text(garageInfo(), R.id.infoGarageNameTextView));
	}

	@Test
	public void vendorLinkOpensTheBrowserOnlyWithoutAGarage() {
		// With no garage stored, the link opens the vendor page. Once a garage is active, the same
		// tap starts nothing.
		MainView activity = launch();
		activity.findViewById(R.id.mvUriLinkTextView).performClick();
		Intent browse = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse("http://www.vendor.example"), browse.getData());

		storeActive("Home", ADDRESS, null);
		activity.findViewById(R.id.mvUriLinkTextView).performClick();
		assertNull(nextStarted(activity));
	}
}
