/*
 * Robolectric tests for MyGaragesView, the list of stored garages reached from the Setup menu.
 * Each test stores receivers through Support in a set order, opens the screen, and reads rows
 * straight from the list adapter. Actions are driven through the row views and the answers to
 * dialogs. Results are checked against the receiver table, the active receiver in preferences, and
 * the rows shown. Covered are the placeholder row, the highlight on the active garage, the
 * Bluetooth enable request, scanning bonded devices, changing the active garage, renaming and
 * deleting.
 */
package com.renvovia.BluetoothPlugin;

import static com.renvovia.BluetoothPlugin.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConnectingSocket.class)
public class MyGaragesViewTest {

	/**
	 * Three receiver addresses. The lists below show garages in the order they were stored.
	 */
	private static final String HOME = "00:11:22:33:44:01";
	private static final String SHED = "00:11:22:33:44:02";
	private static final String BARN = "00:11:22:33:44:03";

	private MyGaragesView screen;

	@Before
	public void setUp() {
		started();
	}

	private MyGaragesView open() {
		screen = openFromSetup(0, MyGaragesView.class);
		return screen;
	}

	/**
	 * Builds a fresh row view for the position, with no view to reuse, so each read shows the
	 * adapter's current data.
	 */
	private View row(int position, int id) {
		ListView list = screen.getListView();
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < screen.getListView().getAdapter().getCount(); i++) {
			rows.add(((TextView) row(i, R.id.mgGarageNameTextView)).getText().toString());
		}
		return rows;
	}

	/**
	 * Row backgrounds are plain ColorDrawables. The active garage uses MyGaragesScanButtonColor
	 * and the other garages use MyGaragesItemColor.
	 */
	private int rowColor(int position) {
		return ((ColorDrawable) row(position, R.id.mgGarageNameTextView).getBackground()).getColor();
	}

	private static List<String> stored() {
		List<String> names = new ArrayList<String>();
		for (Receiver receiver : new DBTools(context()).getReceivers()) {
			names.add(receiver.getGarageName());
		}
		return names;
	}

	private static String active() {
		Receiver active = prefs().getActiveReceiver();
		return active == null ? null : active.getGarageName();
	}

	@Test
	public void listsTheGaragesThenAPlaceholderWithTheActiveOneHighlighted() {
		store("Home", HOME, null);
		storeActive("Shed", SHED, null);
		open();
		assertEquals(List.of("Home", "Shed", "No other garages..."), rows());
		int highlight = screen.getResources().getColor(R.color.MyGaragesScanButtonColor);
		assertEquals(screen.getResources().getColor(R.color.MyGaragesItemColor), rowColor(0));
		assertEquals(highlight, rowColor(1));
		// a row that the list passes back in for another position shows that position's garage
		ListView list = screen.getListView();
		// Builds the placeholder row for position 2, then passes it back in for position 1. The
		// result must show Shed and carry a delete button.
		View recycled = list.getAdapter().getView(1, list.getAdapter().getView(2, null, list), list);
		assertEquals("Shed", ((TextView) recycled.findViewById(R.id.mgGarageNameTextView)).getText().toString());
		assertNotNull(recycled.findViewById(R.id.mgDelButton));

		new DBTools(context()).deleteAllReceivers();
		open();
		assertEquals(List.of("No garages..."), rows());
	}

	@Test
	public void bluetoothOffIsAskedToBeTurnedOnOnceAndNotAgainWhenTheAnswerComesBack() {
		shadowOf(adapter()).setEnabled(false);
		ActivityController<MyGaragesView> controller = Robolectric.buildActivity(MyGaragesView.class).setup();
		ShadowActivity shadow = shadowOf(controller.get());
		// Bluetooth off asks for enabling once on setup. Pause and resume, as when the enable
		// screen returns, must not ask again.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadow.getNextStartedActivityForResult().intent.getAction());
		controller.pause().resume();
		assertNull(shadow.getNextStartedActivityForResult());
	}

	@Test
	public void scanAddsABondedReceiverNotYetStoredAndMakesItActive() {
		storeActive("Home", HOME, null);
		// The headset is not an HM device, and HM1800 at HOME is already stored. Only HM1700 is
		// offered, and it is stored as "Garage 2" and made active.
		bonded(device("Headset", "AA:BB:CC:DD:EE:01", true), device("HM1800", HOME, true), device("HM1700", SHED, true));
		open().findViewById(R.id.mgScanButton).performClick();
		assertDialog("Found Receiver HM1700");

		click(DialogInterface.BUTTON_POSITIVE);
		assertDialog("Success");
		assertEquals(List.of("Home", "Garage 2"), stored());
		assertEquals("Garage 2", active());
		assertEquals(SHED, prefs().getActiveReceiver().getAddress());
		assertEquals(List.of("Home", "Garage 2", "No other garages..."), rows());
	}

	@Test
	public void scanWithoutABondedReceiverFindsNoneAndLeavesStoredOnesOut() {
		bonded(device("Headset", "AA:BB:CC:DD:EE:01", true));
		open().findViewById(R.id.mgScanButton).performClick();
		assertDialog("No Receiver Found");

		ShadowDialog.reset();
		storeActive("Home", HOME, null);
		// The only bonded receiver is already stored, so the scan shows no dialog and stores
		// nothing new.
		bonded(device("HM1800", HOME, true));
		open().findViewById(R.id.mgScanButton).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(List.of("Home"), stored());
	}

	@Test
	public void tapOnAnotherGarageMakesItActiveAndOkAndClickClicksTheGarageButton() {
		storeActive("Home", HOME, null);
		store("Shed", SHED, null);
		open();
		row(1, R.id.mgGarageNameTextView).performClick();
		assertDialog("Change Active Garage");
		// Positive makes Shed active but opens nothing. Neutral makes Home active and starts
		// MainView with shouldTriggerClickString set to "true".
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Shed", active());
		assertEquals(screen.getResources().getColor(R.color.MyGaragesScanButtonColor), rowColor(1));
		assertNull(nextStarted(screen));

		row(0, R.id.mgGarageNameTextView).performClick();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Home", active());
		Intent main = nextStarted(screen);
		assertEquals(MainView.class.getName(), main.getComponent().getClassName());
		assertEquals("true", main.getStringExtra("shouldTriggerClickString"));
	}

	@Test
	public void okAndClickOnTheActiveGarageTestsTheConnection() throws InterruptedException {
		bonded(device("HM1800", HOME, true));
		storeActive("Home", HOME, null);
		open();
		row(0, R.id.mgGarageNameTextView).performClick();
		assertEquals("Home (HM1800) is the current active garage.",
				shadowOf(dialog()).getMessage().toString().split("\n")[0]);
		// Neutral on the garage that is already active runs a connection test instead: an
		// indicator that the connect thread hides. The two dialogs shown are the question and that
		// indicator, with no error dialog.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the connect runs on a thread of its own, which hides the indicator when it ends
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotSame(Looper.getMainLooper().getThread(), ShadowConnectingSocket.connectThread);
		// the question and the indicator, and no error dialog
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	private void rename(int position, String name) {
		// A long press on a row opens the rename prompt.
		row(position, R.id.mgGarageNameTextView).performLongClick();
		assertDialog("Change Garage Name");
		enter(name, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void renameFollowsTheNameRules() {
		store("Home", HOME, null);
		storeActive("Shed", SHED, null);
		store("Barn", BARN, null);
		open();

		// "Twenty-one characters" has 21 characters and is refused as too long. Names are trimmed
		// before use. "shed" clashes with "Shed", so the check ignores case. Spaces only become
		// "No Name", while an empty entry is refused.
		rename(0, "Twenty-one characters");
		assertDialog("Name Too Long");
		rename(2, "  BARN house  ");
		assertEquals(List.of("Home", "Shed", "BARN house"), stored());
		rename(0, "shed");
		assertDialog("Name Exists");
		rename(0, "   ");
		assertEquals(List.of("No Name", "Shed", "BARN house"), stored());
		rename(2, "");
		assertDialog("Name is Empty");

		// Renaming the active garage also updates the active receiver in preferences.
		rename(1, " Garden shed ");
		assertEquals(List.of("No Name", "Garden shed", "BARN house"), stored());
		assertEquals("Garden shed", active());
		assertEquals(List.of("No Name", "Garden shed", "BARN house", "No other garages..."), rows());
	}

	private void delete(int position, int which) {
		row(position, R.id.mgDelButton).performClick();
		assertDialog("Confirm");
		click(which);
	}

	@Test
	public void deleteRemovesAfterConfirmAndTheLowestRemainingBecomesActive() {
		store("Home", HOME, null);
		storeActive("Shed", SHED, null);
		store("Barn", BARN, null);
		open();

		// Cancel keeps all three garages. Deleting the active Shed then makes Home, the lowest one
		// left, active. Deleting Barn leaves Home active, and deleting Home leaves none active and
		// shows the "No garages..." row.
		delete(1, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("Home", "Shed", "Barn"), stored());

		delete(1, DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Shed is deleted."));
		assertEquals(List.of("Home", "Barn"), stored());
		assertEquals("Home", active());
		assertEquals(List.of("Home", "Barn", "No other garages..."), rows());

		delete(1, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Home", active());
		delete(0, DialogInterface.BUTTON_POSITIVE);
		assertNull(active());
		assertEquals(List.of("No garages..."), rows());
	}
}
