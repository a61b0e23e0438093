/*
 * Robolectric tests for the About screen's erase flow and for the database copy screen. Each erase
 * test opens About from the Setup menu and taps the erase button. It then either confirms the
 * erase, which should empty the receiver table and the default preferences and hand over to
 * MainView, or cancels, which should leave everything as it was. The copy test deletes the
 * database file and checks that the copy button rebuilds it with an empty receiver table.
 */
package com.renvovia.BluetoothPlugin;

import static com.renvovia.BluetoothPlugin.Support.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.renvovia.BluetoothPlugin.PersistentData.CopyDbView;
import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.commonclass.Common;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutViewTest {

	@Before
	public void setUp() {
		started();
	}

	/** Opens About as the Setup menu's About row does, and taps the erase button. */
	private static AboutView erase() {
		AboutView about = openFromSetup(5, AboutView.class);
		// Reaches the erase button by position: the first child of the layout inside the content
		// frame. A change to that layout's child order breaks this lookup.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(0).performClick();
		assertDialog("Erase All App Data");
		return about;
	}

	@Test
	public void eraseDeletesEveryGarageAndPreferenceThenWelcomes() {
		store("Home", "00:11:22:33:44:01", null);
		storeActive("Shed", "00:11:22:33:44:02", null);
		// Sets a preference on top of the two garages, so the empty map checked below shows that
		// preferences are cleared as well as rows.
		prefs().putBoolean("SP_OPEN_WHEN_APP_STARTS", true);
		AboutView about = erase();

		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(new DBTools(context()).getReceivers().isEmpty());
		assertEquals("{}", PreferenceManager.getDefaultSharedPreferences(context()).getAll().toString());
		Intent main = nextStarted(about);
		assertEquals(MainView.class.getName(), main.getComponent().getClassName());

		// Starting MainView with the intent About sent brings up Welcome and then Success, shown
		// after the erase confirmation dialog.
		Robolectric.buildActivity(MainView.class, main).setup();
		assertEquals(List.of("Erase All App Data", "Welcome", "Success"), shownTitles());
		// Welcome's Cancel clears the erased flag
		((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(Common.isErasedAllAppData);
	}

	@Test
	public void eraseCancelledChangesNothing() {
		storeActive("Home", "00:11:22:33:44:01", null);
		AboutView about = erase();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, new DBTools(context()).getReceivers().size());
		assertEquals("Home", prefs().getActiveReceiver().getGarageName());
		assertNull(nextStarted(about));
	}

	@Test
	public void copyDbButtonCopiesTheMissingDatabaseAndOpensIt() {
		// Building the activity creates the database file. Deleting it first makes the click below
		// the only thing that can bring it back.
		CopyDbView copy = Robolectric.buildActivity(CopyDbView.class).setup().get();
		File file = context().getDatabasePath("garagemate.sqlite");
		assertTrue(file.delete());

		copy.findViewById(R.id.copyDbButton).performClick();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "tbl_receiver"));
		db.close();
	}
}
