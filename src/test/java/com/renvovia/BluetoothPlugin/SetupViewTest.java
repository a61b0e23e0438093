/*
 * Drives the Setup menu and the screens it opens, reaching the menu as a user does, from
 * MainView's menu button. The tests check which rows start which screen and which rows are
 * ghosted. They follow a guest through Security: no garage, then a set-password dialog that
 * refuses a blank entry, then Reset Password. They also check the title, back and exit buttons of
 * each Setup screen, and the abort dialog shown when one of them comes back while auto open is
 * set.
 */
package com.renvovia.BluetoothPlugin;

import static com.renvovia.BluetoothPlugin.Support.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupViewTest {

	private static final String HOME = "00:11:22:33:44:01";

	@Before
	public void setUp() {
		started();
	}

	/** Opens the Setup menu from the main screen's menu button. */
	private static SetupView openSetup() {
		// Clicks the menu button, asserts that it started SetupView, then builds SetupView from
		// that same intent.
		MainView main = Robolectric.buildActivity(MainView.class).setup().get();
		main.findViewById(R.id.mvMainMenuButton).performClick();
		Intent intent = nextStarted(main);
		assertEquals(SetupView.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SetupView.class, intent).setup().get();
	}

	private static void tapRow(ListView list, int position) {
		// Passes the adapter's own row view rather than null, as a real list click would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Returns the class name of the activity the tap started, or null if it started none.
	 * nextStarted takes the intent off the queue, so each call sees only its own tap.
	 */
	private static String startedBy(Activity activity, ListView list, int position) {
		tapRow(list, position);
		Intent intent = nextStarted(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void setupMenuOpensItsScreensAndGhostsTheRest() {
		SetupView setup = openSetup();
		ListView list = setup.getListView();
		assertEquals(6, list.getAdapter().getCount());
		int ghost = setup.getResources().getColor(R.color.SetupViewMenuBackgroundColorGhost);
		for (int position = 0; position < 6; position++) {
			TextView row = (TextView) list.getAdapter().getView(position, null, list);
			// Only rows 1 to 3 must use the ghost colour: position 0 expects false, position 2
			// expects true, position 4 expects false.
			assertEquals(position >= 1 && position <= 3, row.getCurrentTextColor() == ghost);
		}
		// a ghosted row that the list passes back in for Security shows Security, not ghosted
		TextView recycled = (TextView) list.getAdapter().getView(4, list.getAdapter().getView(1, null, list), list);
		assertEquals(setup.getString(R.string.SetupViewMenuSecurity), recycled.getText().toString());
		assertNotEquals(ghost, recycled.getCurrentTextColor());

		assertEquals(MyGaragesView.class.getName(), startedBy(setup, list, 0));
		assertEquals(SecurityView.class.getName(), startedBy(setup, list, 4));
		assertEquals(AboutView.class.getName(), startedBy(setup, list, 5));
		// Each ghosted row starts nothing and shows the same dialog instead.
		for (int position = 1; position <= 3; position++) {
			assertNull(startedBy(setup, list, position));
			assertDialog("Feature Not Available");
		}
	}

	@Test
	public void guestGetsNoGarageSetPasswordOrResetPasswordForSecurity() {
		// The guest flag is stored before the Setup screen is opened.
		prefs().putBoolean("SP_IS_GUEST_PERMISSION", true);
		SetupView setup = openSetup();
		assertNull(startedBy(setup, setup.getListView(), 4));
		assertDialog("No Garage");

		// Stores the garage with a null password, so the Security row asks the guest to set one.
		storeActive("Home", HOME, null);
		setup = openSetup();
		ListView list = setup.getListView();
		tapRow(list, 4);
		assertDialog("Set Password");
		// Two spaces count as no password and give the failure dialog, not "Password saved".
		enter("  ", DialogInterface.BUTTON_POSITIVE);
		assertDialog("Failed. Try Again.");

		tapRow(list, 4);
		enter("secret", DialogInterface.BUTTON_POSITIVE);
		assertDialog("Password saved");
		// The password is read back through the active garage in preferences, so saving must
		// update that record.
		assertEquals("secret", prefs().getActiveReceiver().getPassword());

		// Once a password exists, the guest's tap still starts nothing and offers Reset Password.
		assertNull(startedBy(setup, list, 4));
		assertDialog("Reset Password");
	}

	@Test
	public void actionBarShowsTheTitleGoesBackAndExits() {
		// Each row holds the screen class, its title string id, and the class the back button must
		// start; null means the back button is hidden.
		Object[][] screens = {
				{ SetupView.class, R.string.SetupViewTitle, null },
				{ MyGaragesView.class, R.string.MyGaragesViewTitle, SetupView.class },
				{ SecurityView.class, R.string.SetupViewMenuSecurity, SetupView.class },
				{ AboutView.class, R.string.SetupViewMenuAbout, SetupView.class } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
			TextView title = (TextView) activity.findViewById(R.id.abTitleTextView);
			assertEquals(activity.getString((Integer) screen[1]), title.getText().toString());

			View back = activity.findViewById(R.id.abBackButton);
			if (screen[2] == null) {
				// Only SetupView has no back target, and there the button must be invisible rather
				// than clicked.
				assertEquals(View.INVISIBLE, back.getVisibility());
			} else {
				back.performClick();
				assertEquals(((Class<?>) screen[2]).getName(), nextStarted(activity).getComponent().getClassName());
			}

			activity.findViewById(R.id.abExitButton).performClick();
			Intent exit = nextStarted(activity);
			assertEquals(MainView.class.getName(), exit.getComponent().getClassName());
			// The extra is compared as the string "false", so it must be put as a String, not a
			// boolean.
			assertEquals("false", exit.getStringExtra("shouldTriggerClickString"));
		}
	}

	@Test
	public void setupScreensComingBackWithAutoOpenAbortIt() {
		prefs().putBoolean("SP_OPEN_WHEN_APP_STARTS", true);
		Class<?>[] screens = { SetupView.class, MyGaragesView.class, SecurityView.class, AboutView.class };
		for (Class<?> screen : screens) {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) screen;
			// Pause, stop and restart send each screen through its restart path, where the abort
			// dialog must appear.
			Robolectric.buildActivity(type).setup().pause().stop().restart();
			assertDialog("Aborted Auto Open");
			// The negative button must dismiss the dialog; dialog() still returns it as the latest
			// one, now no longer showing.
			click(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(dialog().isShowing());
		}
	}
}
