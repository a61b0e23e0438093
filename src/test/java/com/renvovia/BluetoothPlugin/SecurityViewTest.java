/*
 * Checks the Security screen, reached through row 4 of the Setup menu, against the stored garage.
 * With an active garage that has a password, the status shows the garage name and each of the four
 * rows answers with "Feature Not Available". With no garage, or with an empty password, the first
 * row offers "Add Password". Every test starts from started().
 */
package com.renvovia.BluetoothPlugin;

import static com.renvovia.BluetoothPlugin.Support.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityViewTest {

	/**
	 * Address under which these tests store their garage.
	 */
	private static final String HOME = "00:11:22:33:44:01";

	@Before
	public void setUp() {
		started();
	}

	/**
	 * openFromSetup asserts that row 4 started SecurityView, so a change to the menu's order fails
	 * here.
	 */
	private static SecurityView open() {
		return openFromSetup(4, SecurityView.class);
	}

	private static String status(SecurityView security) {
		return ((TextView) security.findViewById(R.id.sevStatusTextView)).getText().toString();
	}

	/**
	 * Asks the adapter for a fresh view with nothing recycled, so the text is what the adapter
	 * gives for that position.
	 */
	private static String row(SecurityView security, int position) {
		ListView list = security.getListView();
		return ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.sevMenuTextView)).getText().toString();
	}

	private static void tap(SecurityView security, int position) {
		security.getListView().performItemClick(null, position, position);
	}

	@Test
	public void securityShowsTheGarageAndItsRowsAnswer() {
		storeActive("Home", HOME, "1234");
		SecurityView security = open();
		assertEquals("Home", status(security));
		assertEquals(4, security.getListView().getAdapter().getCount());
		assertEquals("Reset Password", row(security, 0));
		assertEquals("Enable Vacation Mode", row(security, 1));
		// assertDialog reads only the latest alert, so each check sees the dialog from its own
		// tap.
		for (int position = 0; position < 4; position++) {
			tap(security, position);
			assertDialog("Feature Not Available");
		}
	}

	@Test
	public void withoutAGarageOrAPasswordTheFirstRowIsAddPassword() {
		SecurityView security = open();
		assertEquals("No Garage", status(security));
		assertEquals("Add Password", row(security, 0));
		tap(security, 0);
		assertDialog("No Garage");

		// A new screen is opened after storing, because the one above was built before the garage
		// existed.
		storeActive("Home", HOME, "");
		assertEquals("Add Password", row(open(), 0));
	}
}
