/*
 * Builds and shows the app's modal dialogs, one public static method per situation, each called
 * from an activity that passes its Context and an IAlert callback. Each method wraps the Context
 * in a ContextThemeWrapper using dialogTheme. It then fills an AlertDialog.Builder with a title,
 * text and up to three buttons, and creates and shows the dialog in the same call. Button
 * listeners only pass the DialogInterface and the button id on to the caller's IAlert through
 * positive, negative or neutral, so every follow-up action lives with the caller. Apart from the
 * shared theme field nothing is kept between calls. activeGarageInfo is the exception: a plain
 * Dialog inflated from a layout, with no IAlert, closed by its own image button.
 */
package com.renvovia.BluetoothPlugin.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.R;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.commonclass.FontUtils;
import com.renvovia.BluetoothPlugin.entity.Receiver;

/**
 * @desc This class intended to used by main view(activity) class to show custom alerts
 * 
 */
public class Alert {
	/**
	 * Theme that every AlertDialog here is wrapped in. It is static and not final, so assigning it
	 * changes the look of every dialog built afterwards. It does not reach activeGarageInfo, which
	 * builds a plain Dialog straight from the caller's context.
	 */
	static int dialogTheme = android.R.style.Theme_Holo_Dialog;

	/**
	 * This allows user to select local Language
	 * @param context
	 * @param listItems
	 * @param target
	 */
	public static void localSelection(Context context, CharSequence[] listItems, final IAlert target){
		// Shows the language list with nothing preselected, since the checked index is -1. Unlike
		// most dialogs in this class it is left cancelable, so the back key closes it without
		// calling target at all.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setTitle("Greetings!\nPlease select your language.");
		
		// Cancel reports negative with DialogInterface.BUTTON_NEGATIVE (-2) as id, and the
		// AlertDialog then dismisses itself after the listener returns.
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});

		// A tap on a list item calls positive with the item's zero-based index, not with
		// BUTTON_POSITIVE. A single-choice tap does not dismiss the dialog, so target must read
		// which and close the dialog itself. Example: with three languages, tapping the second
		// calls positive(dialog, 1).
		builder.setSingleChoiceItems(listItems, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						target.positive(dialog, which);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * No Active Receiver, can popup alert
	 * @param context
	 */
	public static void noActiveReceiver(Context context, final IAlert target) {
		// Non-cancelable prompt with Pair and Cancel. The back key cannot close it, so the user
		// leaves only through a button: Pair reaches positive with BUTTON_POSITIVE (-1), Cancel
		// reaches negative with BUTTON_NEGATIVE (-2), and the dialog dismisses itself afterwards.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setTitle("Welcome");
		builder.setCancelable(false);
		builder.setMessage("You have not yet paired a GarageMate receiver.\n\nWould you like to pair your GarageMate Receiver to your Android Phone now?");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		
		builder.setPositiveButton("Pair",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Go to My Garages to pair a receiver
	 */
	public static void gotoMyGaragesToPair(Context context, final IAlert target){
		// Same two-button shape as noActiveReceiver, but here positive is the OK that the text
		// ties to visiting the My Garages page. Opening that page is entirely up to target.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setTitle("Welcome");
		builder.setCancelable(false);
		builder.setMessage("You have not yet paired a GarageMate Receiver.\n\nClick OK to visit the My Garages page and scan for your GarageMate Receiver.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Not in Range Receiver
	 */
	public static void notInRangeReceiver(String errorString, Context context, final IAlert target) {
		// Acknowledgement-only dialog whose single OK is wired to negative, not positive. Target
		// must therefore handle the user's confirmation in its negative callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		// Forces the inverted background style on this builder. Only this method and
		// receiverNotSupported set it, so these two can look different from the other dialogs.
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Failed To Connect");
		builder.setCancelable(false);	

		builder.setMessage("Failed to connect. Please try again.\n\nYou may be too far away. Also check that the receiver has power.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					target.negative(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Receiver not supported
	 */
	public static void receiverNotSupported(Context context, final IAlert target) {
		// Another acknowledgement-only dialog. As in notInRangeReceiver, its OK button routes to
		// negative, and the non-cancelable setting leaves that button as the only exit.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setInverseBackgroundForced(true);
		builder.setTitle("Compatibility Error");
		builder.setCancelable(false);		
		builder.setMessage("Your GarageMate Receiver may not be compatible with this mobile device. Please try again.\n\nIf you see this error again please contact us as its is likely we can solve this issue. contact@vendor.example.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					target.negative(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Found Receiver And Ready To Pair
	 */
	public static void foundReceiverAndReadyToPair(BluetoothDevice device, Context context, final IAlert target) {
		// The device's Bluetooth name is read once for the title. String.format prints a null name
		// as the text "null" instead of failing.
		String receiverId = device.getName();	
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle(String.format("Found Receiver %s", receiverId));
		
		// String.format is given no arguments here, and the text holds no format specifiers, so
		// the call just returns the literal text.
		builder.setMessage(String.format("To add this receiver to GarageMate Receiver click \"Add\". "));
		// Add maps to positive and Cancel to negative. Whatever adding the receiver involves is
		// done by target, not here.
		builder.setPositiveButton("Add",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					target.negative(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Found Receiver, Go To Bluetooth Settings
	 */
	public static void foundReceiverGotoBluetoothSettings(BluetoothDevice device, Context context, final IAlert target) {
		// The device name doubles as the source of the PIN, so characters 2 to 5 of the name must
		// be decimal digits. Example: name "AB1234" gives substring(2,6) "1234", which parseInt
		// turns into 1234 and passes to Common.computePassCode. A name shorter than six characters
		// throws StringIndexOutOfBoundsException, non-digits throw NumberFormatException, and a
		// null name throws NullPointerException, all before any dialog exists.
		String receiverName = device.getName();
		String passCode = Common.computePassCode(Integer.parseInt(device.getName().substring(2,6) ));	
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		// The PIN goes into both the title and the message, so it stays visible at the top while
		// the user reads the longer instructions below.
		builder.setTitle(String.format("Your PIN is:%s", passCode));
		
		builder.setMessage(String.format("Click OK to go to your Android's Bluetooth Settings. Then tap \"Scan for Devices\" and choose %s. If prompted for a PIN, enter: %s. Then tap the back button to return to GarageMate.",receiverName, passCode));
		// This is the only button and the dialog is non-cancelable, so positive is the single way
		// out. No negative path exists for this dialog.
		builder.setPositiveButton("OK, Go to Bluetooth Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Initial Pairing Successful 
	 */
	public static void initialPairingSuccess(Context context, Receiver receiver, final IAlert target) {
		// receiver must be non-null, because its garage name is read for the message before the
		// dialog is built. The single OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Success Pairing");
		builder.setMessage(String.format("You have successfully paired %s. Click the garage button on the main page to open.", receiver.getGarageName()));
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Failed To Pair
	 */
	public static void failedToPair(String passCode, Context context, final IAlert target) {		
		// passCode is only shown to the user, never checked, and a null value prints as "null".
		// The lone button, labelled Cancel, reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Failed To Pair");		
		builder.setMessage(String.format("Failed to pair with the GarageMate receiver. You may have entered the wrong passcode. The passcode, %s, needs to be entered within 30 seconds. Please try again.",passCode));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Failed To Pair
	 */
	public static void failedToPair(BluetoothDevice device, Context context, final IAlert target) {		
		// Derives the passcode exactly as foundReceiverGotoBluetoothSettings does, so the same
		// rule holds: a name of at least six characters with digits at indexes 2 to 5. Otherwise
		// an exception is thrown here and no dialog appears.
		String passCode = Common.computePassCode(Integer.parseInt(device.getName().substring(2,6) ));	
		
		// Delegating to the String overload keeps both failure dialogs identical in title, text
		// and button wiring.
		failedToPair(passCode, context, target);
	}
		
	
	/**
	 * No Other Receivers To Pair
	 */
	public static void noOtherReceiversToPair(Context context, final IAlert target){
		int numReceivers = 0;
		// Non-cancelable notice whose only button, Cancel, reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("No Other Receivers");		
		builder.setMessage(String.format("No other GarageMate Receivers were found. You have currently paired to %d receiver(s)",numReceivers ));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Found Receiver But Not Ready To Pair
	 */
	public static void foundReceiverButNotReadyToPair(Context context, final IAlert target) {		
		// Info reports positive and Cancel reports negative. Which page or dialog Info leads to is
		// decided by target; this method only returns the choice.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Can Not Pair");		
		builder.setMessage("Although a GarageMate receiver was discovered, it is not ready-to-pair.\n\nClick \"Info\" for more information about pairing.");
		builder.setPositiveButton("Info",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Info
	 */
	public static void info(Context context, final IAlert target) {		
		// Pairing instructions with a single Cancel button wired to negative. The dialog is
		// non-cancelable, so that button is the only way out.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("How To Pair");		
		builder.setMessage("To pair a GarageMate receiver to your phone, slide a coin against the gold pins on the receiver and hold for 4 to 5 seconds.\n\nThen click \"Scan for New GarageMate Receivers\" on the My Garages setup page.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Cancelled Auto Click
	 */
	public static void cancelledAutoClick(Context context, final IAlert target) {
		//setting the title manually
	    TextView title = new TextView(context);	  
	    // The title view is built from the raw context rather than the themed wrapper, so it does
	    // not take dialogTheme's title style. Centering, a size of 24 (setTextSize without a unit
	    // uses scaled pixels) and 20 pixels of top and bottom padding stand in for it.
	    title.setGravity(Gravity.CENTER);
	    title.setTextSize(24);
	    title.setPadding(0, 20, 0, 20);
	    title.setText("Auto-click aborted");		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		// A custom title replaces the builder's standard title area, so a setTitle call on this
		// builder would not be shown.
		builder.setCustomTitle(title);
		// No message is set; the lone Cancel reports negative and is the only way to close this
		// non-cancelable dialog.
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();	
	}
	

 
	
	/**
	 * Disabled Open at Start
	 */
	public static void disabledOpenAtStart(Context context, final IAlert target) {		
		// Informational notice shown with one OK button that reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Disabled Open at Start");
		builder.setMessage("You have just disabled \"Auto-click when App starts\".\n\nBy disabling the \"Auto-click when App starts\" feature you make it less likely for an unexpected click of the Garage Door Button to occur.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * No Receiver Found
	 */
	public static void notFoundReceiver(Context context, final IAlert target) {		
		// OK is placed as the neutral button and reports through neutral with BUTTON_NEUTRAL (-3).
		// A target that handles only positive and negative would do nothing when it is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("No Receiver Found");
		builder.setMessage("Make sure your GarageMate Receiver is plugged in, is within range, and is ready to pair.");
		builder.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.neutral(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	
	/**
	 * My Garages are empty (i.e. none yet added)
	 */
	public static void myGaragesEmpty(Context context, final IAlert target) {	
		// Explanatory notice whose OK is wired to negative, not positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("My Garages");
		builder.setMessage("This screen allows you to add new garages, rename or delete existing garages, and set which garage you are currently opening and closing.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	
	/**
	 * Active Garage is not bond
	 */
	public static void activeGarageNotBonded(Context context, BluetoothDevice device, final IAlert target) {	
		// Two-button prompt: Cancel goes to negative, Pair to positive, and any re-pairing is
		// carried out by target.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		
		builder.setCancelable(false);
		builder.setTitle("Receiver Disconnected");
		// The Code is derived from the device name as in foundReceiverGotoBluetoothSettings, so
		// the same rule applies: at least 6 characters, with digits at indexes 2 to 5.
		String passCode = Common.computePassCode(Integer.parseInt(device.getName().substring(2,6) ));
		// The device name is read again for the message. The same code computed just above is
		// shown to the user together with the name.
		builder.setMessage(String.format("%s garage has been disconnected from Bluetooth.\n\nTo re-pair with this receiver click \"Pair\". You will be then asked to enter a Code. The Code is %s. You will not need this Code again.\n\n", device.getName(), passCode));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("Pair",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Confirm Delete
	 */
	public static void confirmDelete(Context context, String receiverName, final IAlert target){
		// receiverName is concatenated directly into the text, so null prints as "null". Delete
		// reports positive and Cancel negative; nothing is removed by this method.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Confirm");
		builder.setMessage("Are you sure you want to delete "+receiverName+" from the list?");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						target.negative(dialog, id);						
					}
				});
		builder.setPositiveButton("Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					
						target.positive(dialog, id);						
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Garage Deleted
	 */
	public static void garageDeleted(Context context, Receiver receiver, final IAlert target) {	
		// Reads two different fields of receiver: getGarageName for the user-facing garage name
		// and getName for the name the text tells the user to look for in Bluetooth Settings.
		// Calling this with a null receiver throws NullPointerException before the dialog is
		// built.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		
		builder.setCancelable(false);
		builder.setTitle("Confirm");
		
		builder.setMessage(String.format("%s is deleted. You should also remove the receiver from your Android's Bluetooth Settings. Look for a device named %s and choose \"Unpair\".", receiver.getGarageName(), receiver.getName()));
		
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();		
		
	}
	
	
	
	public static void  changeToActiveReceiver(Context context, String receiverName, final IAlert target){
		// Three-way choice told apart only by callback: positive means OK, neutral means "OK and
		// Click", negative means Cancel. Where each button sits on screen is fixed by the platform
		// by button type, not by the order of the calls below.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		
		builder.setCancelable(false);
		builder.setTitle("Change Active Garage");
		builder.setMessage("Do you want to make  "+receiverName+" the current active garage?\n\nChoose \"OK and Click\" to also open (or close) this garage right now.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		
		builder.setNeutralButton("OK and Click", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.neutral(dialog, id);
					}
				});
		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});

		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Click to Retain Active Receiver
	 */
	public static void  retainAsActiveReceiver(Context context, String receiverName, final IAlert target){
		// Same title and neutral/negative wiring as changeToActiveReceiver, but with no positive
		// button, which matches the text saying the garage is already active. The user can only
		// choose "OK and Click" or Cancel.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		
		builder.setCancelable(false);
		builder.setTitle("Change Active Garage");
		builder.setMessage(receiverName+" is the current active garage.\n\nChoose \"OK and Click\" to also open (or close) this garage right now.");
		
		builder.setNeutralButton("OK and Click", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.neutral(dialog, id);
					}
				});
		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});

		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Change Receiver Name Dialog
	 */
	public static void changeReceiverName(Context context, EditText editText, final IAlert target){
		// The caller supplies and keeps the EditText and reads the new name from it in its
		// positive callback. No validation happens here; tooLongName, emptyName and invalidName
		// are separate messages in this class.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		
		// The EditText is added to this dialog's layout. Passing a view that is still attached to
		// another parent makes Android throw IllegalStateException when the dialog is shown.
		builder.setView(editText);				
						
		builder.setTitle("Change Garage Name");	
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});	
		
		builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		
		// White text keeps the typed name readable on the dark Holo dialog background. It is set
		// before show, so the first frame already uses it.
		editText.setTextColor(Color.parseColor("#ffffff"));
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Too Long Name
	 */
	public static void tooLongName(Context context, final IAlert target) {
		// The 20-character figure is message text only; this method checks nothing and just
		// reports positive on OK.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Name Too Long");		
		builder.setMessage("Name should not be greater than 20 characters long.\nPlease try again.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Empty Name
	 */
	public static void emptyName(Context context, final IAlert target) {
		// Informational notice; OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Name is Empty");		
		builder.setMessage("You have already an empty name to one of the garages. The next garage name should not be empty.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Invalid Name
	 */
	public static void invalidName(Context context, String name, final IAlert target) {
		// The offending name is shown inside double quotes, and a null name prints as "null". OK
		// reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Name Exists");		
		builder.setMessage("\""+name+"\" already exists. Please try again.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Erase All App Data
	 */
	public static void eraseAllAppData(Context context, final IAlert target) {
		// Confirmation before a reset: ERASE reports positive and Cancel negative. The erasing
		// itself belongs to target.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Erase All App Data");		
		builder.setMessage("By erasing all the App data you will reset GarageMate as if it were newly installed.\n\nAre you sure you want to do this?");
		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("ERASE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Success Erase All App Data
	 */
	public static void successEraseAllAppData(Context context, final IAlert target) {
		// Single-button notice; OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Success");		
		builder.setMessage("All data for this App has been erased.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
			AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Welcome to Erase All App Data (old version)
	 * @param hasHmRx
	 * @param context
	 * @param target
	 */
	public static void welcomeEraseAllAppData(boolean hasHmRx, Context context, final IAlert target) {
		// Both branches below share the same title and the same buttons. About reports positive
		// and Cancel negative, so target cannot tell from the callback which message was shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Welcome");	
		// true selects the upgrade message about re-adding a receiver; false selects the
		// unsupported-version message.
		if (hasHmRx){
			builder.setMessage("Thank you for upgrading GarageMate.\n\nYou will need to re-add your HM1100 or 1800 receiver. It's easy, just go to the My Garages Page.\n\nPlease click \"About\" for more information about this upgrade.");
		}
		else{
		builder.setMessage("Greetings.\n\nVersion 2.3 of GarageMate is unsupported and you should install GarageMate V4.0 or later.\n\nPlease click \"About\" for more information.");
		}
		builder.setPositiveButton("About",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
			AlertDialog alert = builder.create();
		alert.show();
		
	}
		

	
	
	
	
	/**
	 * No Garage Setup In App
	 */
	public static void noGarage(Context context, final IAlert target) {
		// Notice with a single Cancel wired to negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("No Garage");
		builder.setMessage("You must add a garage before you can add a password.\n\nVisit the My Garages setup page to add a garage.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Password Feature only available on V4.0
	 */
	public static void alertPasswordFeatureNotAvailableGarage(Context context, final IAlert target) {
		// Notice with a single Cancel wired to negative. The two string parts are joined into one
		// message at compile time.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Feature Not Available");
		builder.setMessage("This feature requires GarageMateV4.0 (for iPhone and Android)."+
						   "You should password protect your phone or use an App locker in case you lose your phone.\n\nSee www.vendor.example for more information.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Enter Password
	 */
	public static void enterPassword(Context context, String garageName, EditText passwordEditText, final IAlert target) {
		// Single-line mode is set before the view is attached, so the Enter key does not add new
		// lines and the password stays on one row.
		passwordEditText.setSingleLine(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Set Password");
		// Same rule as changeReceiverName: the EditText must not still belong to another parent,
		// or showing the dialog throws IllegalStateException.
		builder.setView(passwordEditText);
		// White text keeps what is typed readable on the dark dialog background.
		passwordEditText.setTextColor(Color.parseColor("#ffffff"));
		
		// The message appears above the custom view. garageName is concatenated directly, so null
		// prints as "null".
		builder.setMessage("The password you enter will be required for " + garageName + " whenever you start this App.\n\n" +
				"This password only applies to this Phone and will not affect other users.\n\n" +
				"If you forget your password, please delete and re-pair this receiver.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		// COMMIT only reports positive. Reading and checking the text in passwordEditText is left
		// to target; failedPassword is the separate message for an empty entry.
		builder.setPositiveButton("COMMIT",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		
		
		alert.show();
		
	}
	
	
	/**
	 * Failed Password
	 */
	public static void failedPassword(Context context, final IAlert target) {
		// Error notice whose OK is wired to negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Failed. Try Again.");
		builder.setMessage("Password must have one or more characters.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	
	/**
	 * Saved Password
	 */
	public static void savedPassword(Context context, String garageName, String password, final IAlert target) {
		// password is placed into the message exactly as given, after a blank line under the
		// garage name. OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Password saved");
		builder.setMessage("The password for "+ garageName +" is:\n\n"+password);
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	
	/**
	 * Require Password
	 */
	public static void requirePassword(Context context, String garageName, EditText passwordEditText, final IAlert target) {
		// Single-line mode is set first, as in enterPassword. Unlike enterPassword, no text colour
		// is set here, so the EditText keeps whatever colour it already has.
		passwordEditText.setSingleLine(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Password Required");
		builder.setView(passwordEditText);
		builder.setMessage(garageName + " requires a password.");
		
		
		// The only button on a non-cancelable dialog, so Submit is the single way out and target
		// always receives positive.
		builder.setPositiveButton("Submit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	
	
	/**
	 * Invalid Password
	 */
	public static void invalidPassword(Context context, String garageName, final IAlert target) {
		// Error notice with one Cancel button wired to negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Invalid Password");
		builder.setMessage("The password you have entered is invalid.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	
	/**
	 * Reset Password
	 */
	public static void resetPassword(Context context, final IAlert target) {
		// Instructions only; the single Cancel reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Reset Password");
		builder.setMessage("To reset your password, you will need to delete this receiver. Then you need to pair to this receiver again. Pairing to the receiver requires you be inside your garage.\n\nGo to My Garages to delete and then pair to this receiver.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Enable Auto-click when Starts
	 */
	public static void enableAutoClickWhenAppStarts(Context context, final IAlert target) {		
		// Notice shown with a single OK that reports positive. Any change to the auto-click
		// setting is outside this method.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Enabled Auto-click when Starts");
		builder.setMessage("You have just enabled \n \"Auto-click when App starts.\"\n\n " +
							"This feature is intended to be used with Siri (and other Taskers). \n\n " +
							"Keep in mind this feature inherently increases the risk of an unexpected click of the Garage Door.\n\n" +
								"This feature does not detect the open or close state of your garage. It just triggers a click and assumes the garage is already closed.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Enable Fast Connect Mode
	 */
	public static void enableFastConnectMode(Context context, final IAlert target) {		
		// Warning with ENABLE for positive and Cancel for negative. Turning the mode on is
		// target's job once positive arrives.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Warning: Fast Connect Mode");
		builder.setMessage("This feature may increase performance for some Androids like the Samsung Galaxy S5. However, most users should keep this feature turned OFF.\n\n" +
							"Please click Cancel until you have read FAQ Question 5 on our website. Thank you.");		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("ENABLE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Enable Alternate Pairing Mode
	 */
	public static void enableAlternatePairingMode(Context context, final IAlert target) {		
		// Same shape as enableFastConnectMode: ENABLE reports positive and Cancel negative, and
		// the mode switch is left to target.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Warning: Alternate Pairing Mode");
		builder.setMessage("Certain Androids, like Samsung's Galaxy Mini, will not display your GarageMate Receiver in the Bluetooth Settings during the pairing process.\n\n" +
							"If you experience this issue, turn ON Alternate Pairing Mode and let us know the make and model of your phone.");		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("ENABLE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}	
	
	
	
	/**
	 * Aborted Auto Click When App Starts (beacuse user was on Setup page)
	 */
	public static void abortAutoClickWhenAppStarts(Context context, final IAlert target) {		
		// Notice whose OK is wired to negative rather than positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Aborted Auto Open");
		builder.setMessage("As a safeguard, the \"Auto-click when App Starts\" feature does not occur when you are on a Setup screen.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Can Not Enable Feature
	 */
	public static void cannotEnableFeature(Context context, final IAlert target) {		
		// Notice whose OK is wired to negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Cannot Enable Feature");
		builder.setMessage("You must have at least one GarageMate Receiver to enable this feature.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Unavailable ActivityLog tells user this feature is not yet available in this release for Android
	 */
	public static void unavailableActivityLog(Context context, final IAlert target) {	
		// Notice whose OK is wired to negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Available in Future Release");
		builder.setMessage("We apologize but this feature is not yet available for Android.\n\nIt will be available in a future release.");
		builder.setNegativeButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Delete Guests
	 */
	public static void deleteGuests(Context context, Receiver activeReceiver, final IAlert target) {	
		// activeReceiver must be non-null, because its garage name is formatted into the message
		// before the dialog is built. DELETE reports positive and Cancel negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Delete Guests");
		builder.setMessage(String.format("You are about to delete all guests %s. You can always re-add guests by pairing them to the receiver again.\n\n" +
										 "Before continuing you must make the receiver \"ready to pair\". Do this by sliding/holding a coin between the two gold pins on the receiver for 4 to 5 seconds. When you have done this, click \"Delete\".",activeReceiver.getGarageName()));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("DELETE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();		
	}

	
	
	/**
	 * Delete Guests Not Ready To Pair
	 */
	public static void deleteGuestsNotReadyToPair(Context context, Receiver activeReceiver, final IAlert target) {	
		// Retry notice naming the active garage; its only button, Cancel, reports negative. A null
		// activeReceiver throws NullPointerException before anything is shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);		
		builder.setTitle("Please Try Again");
		builder.setMessage(String.format("For security reasons the receiver must be \"ready to pair\" when performing this action.\n\n" +
										 "You can verify the receiver is ready to pair by clicking the %s link under the garage button on the main page and checking the status.\n\n",activeReceiver.getGarageName()));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	
	
	
	/**
	 * Delete Guests Success
	 */
	public static void deleteGuestsSuccess(Context context, String guests, final IAlert target){	
		// guests arrives as text and is concatenated as is, so the caller formats the count. The
		// single Cancel reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Success");
		builder.setMessage("You deleted "+ guests +" guest users.\n\nNote that guest accounts that have not yet opened or closed the garage door have not been deleted since the receiver does not yet know they were converted to guests.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * Enable Vacation Mode
	 */
	public static void enableVacationMode(Context context, Receiver activeReceiver, final IAlert target){	
		// activeReceiver must be non-null for the message. OK reports positive, meaning the user
		// says the receiver is ready, and Cancel reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Vacation Mode");
		builder.setMessage(String.format("Enabling vacation mode will disable anyone from opening %s with a GarageMate App.\n\nBefore continuing you must make the receiver \"ready to pair\" by sliding/holding a coin against the small gold pins for 4 to 5 seconds.\n\nClick OK when you have done this.",activeReceiver.getGarageName()));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	
	/**
	 * Vacation Mode Enabled
	 */
	public static void enableVacationModeEnabled(Context context, Receiver activeReceiver, final IAlert target){
		// Confirmation notice naming the garage; OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Vacation Mode Enabled");
		
		builder.setMessage(String.format("%s is now in vacation mode.\n\nTo exit vacation mode, slide/tap a coin between the small gold pins on the receiver.",activeReceiver.getGarageName()));
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	
	/**
	 * Is In Vacation Mode 
	 */
	public static void isInVacationMode(Context context, Receiver activeReceiver, final IAlert target){
		// Notice naming the garage that is in vacation mode; the single Cancel reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Security");
		
		builder.setMessage(String.format("%s is currently in vacation mode.\n\nTo cancel vacation mode, slide/tap a coin to the two gold pins on the receiver.",activeReceiver.getGarageName()));
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	
	
	/**
	 * Disable Activity Log
	 */
	public static void disableActivityLog(Context context, Receiver activeReceiver, final IAlert target){
		// The garage name is formatted into a three-paragraph warning. DISABLE reports positive
		// and Cancel negative; disabling the log is target's job.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Disable Activity Log");		
		builder.setMessage(String.format("You are about do disable the Activity Log for %s.\n\n" +
                "You will need to perform a factory reset if you ever wish to re-enable the log file.\n\n" +										 
                "Before continuing you must make the receiver \"ready to pair\". Do this by sliding/holding a coin between the two gold pins on the receiver for about 4 to 5 seconds. When you have done this, click \"Disable\".",activeReceiver.getGarageName()));
		
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("DISABLE",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	
	
	/**
	 *  Disable Activity Log Success
	 */
	public static void disableActivityLogSuccess(Context context, final IAlert target){
		// Success notice; OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Success");		
		builder.setMessage("You have successfully disabled the Activity Log.\n\n" +
				"If you wish to share why you chose to disable this feature, please e-mail contact@vendor.example.\nWe hope to hear from you.");
		
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	
	/**
	 * Convert to Guest
	 */
	public static void convertToGuest(Context context, final IAlert target){
		// Confirmation: CONVERT reports positive and Cancel negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Convert To Guest");
		builder.setMessage("You are about to restrict this Android Phone to have only guest permissions.\n\nAre you sure you want to do this?");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		builder.setPositiveButton("CONVERT",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Convert to Guest Success
	 */
	public static void convertToGuestSuccess(Context context, final IAlert target){
		// Success notice; OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Success");
		builder.setMessage("This Android Phone is now restricted to guest permissions.");
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Restricted Guest (i.e. you are a guest user and do not have permissions to view the requested page)
	 */
	public static void restrictedGuest(Context context, final IAlert target) {		
		// Access notice whose single Cancel reports negative.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Restricted Guest");
		builder.setMessage("You do not have permission to view this page.");
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.negative(dialog, id);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	
	
	/**
	 * New Receiver Paired Successfully
	 */	
	public static void newReceiverPairedSuccess(Context context, Receiver receiver, final IAlert target){
		// Shows receiver.getName in parentheses, not the garage name used by
		// initialPairingSuccess. OK reports positive.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Success");		
		builder.setMessage(String.format("Thank you. You have successfully paired to your GarageMate Receiver (%s)", receiver.getName()));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});		
		AlertDialog alert = builder.create();
		alert.show();	
	}
	
	
	/**
	 * Found Bonded Garage
	 */
	public static void foundBondedReceiver(Context context, BluetoothDevice device, final IAlert target ){
		// The button wiring here differs from the rest of the class and is easy to misread.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Paired Receiver Found");
		builder.setMessage(String.format("A paired receiver (%s) has been found but not yet added to the GarageMate App.\n\nChoose \"OK\" to add, or choose \"Settings\" to go to your Android's Bluetooth Settings to unpair.", device.getName()));
		// OK, meaning add the receiver, reports positive.
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.positive(dialog, id);
					}
				});
		// Settings, meaning open Bluetooth Settings to unpair, reports negative, so target's
		// negative callback must perform that navigation.
		builder.setNegativeButton("Settings", new DialogInterface.OnClickListener() {				
			public void onClick(DialogInterface dialog, int id) {
				target.negative(dialog, id);
			}
		});
		// Cancel is placed as the neutral button and reports neutral. In this dialog neutral, not
		// negative, is the do-nothing choice.
		builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						target.neutral(dialog, id);
					}
				});		
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	
	/**
	 * Requires Bluetooth LE
	 * @param context
	 * @param target
	 */
	public static void requiresBluetoothLE(Context context,  final IAlert target){
		// Notice with a single neutral OK reporting neutral, with the same title as
		// alertPasswordFeatureNotAvailableGarage.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		builder.setTitle("Feature Not Available");
		builder.setMessage("This feature requires GarageMateV4.0 (for iPhone and Android). "+
						   "See www.vendor.example for more information.");
		builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			target.neutral(dialog, id);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Receiver Disconnected Alert
	 * @param context
	 * @param target
	 */
	public static void receiverDisconnected(Context context,  final IAlert target){
		// Notice with a single neutral OK reporting neutral.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		
		builder.setTitle("Disconnected");
		builder.setMessage("The GarageMate Receiver is no longer paired to your phone. You need to pair it again");
		builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			target.neutral(dialog, id);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}	
	
	
	
	/**
	 * Error 193
	 * @param context
	 * @param target
	 */
	public static void error193(Context context,  final IAlert target){
		// The error dialogs below all report neutral with BUTTON_NEUTRAL as id. Each takes its own
		// target, so a caller tells them apart by the IAlert it passed in, not by the callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		
		builder.setTitle("Error 193");
		builder.setMessage("Error193: We are sorry but GarageMate is not compatible with your phone.\"+\n                        \"Please send an e-mail to contact@maker.example with the make and model of your phone.");
		builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			target.neutral(dialog, id);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Error 225
	 * @param context
	 * @param target
	 */
	public static void error225(Context context,  final IAlert target){
		// Same wording as error232 apart from the number in the title and text.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		
		builder.setTitle("Error 225");
		builder.setMessage("Error 225: Failed to Connect. Are you too far from the " +
				"receiver ? Check that the receiver is turned ON. " +
				"Also check the receiver is Paired But NOT Connected. " +
				"If this problem persists please contact us contact@maker.example."  );
		builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			target.neutral(dialog, id);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Error 232
	 * @param context
	 * @param target
	 */
	public static void error232(Context context,  final IAlert target){
		// Same wording as error225 apart from the number.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		
		builder.setTitle("Error 232");
		builder.setMessage("Error 232: Failed to Connect. Are you too far from the " +
				"receiver ? Check that the receiver is turned ON. " +
				"Also check the receiver is Paired But NOT Connected. " +
				"If this problem persists please contact us contact@maker.example."  );
		builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			target.neutral(dialog, id);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Error 245 (disconnect failed)
	 * @param context
	 * @param target
	 */
	public static void error245(Context context,  final IAlert target){
		// Notice with a single neutral OK, reporting neutral like the other error dialogs.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, dialogTheme));
		builder.setCancelable(false);
		
		builder.setTitle("Error 245");
		builder.setMessage("Error 245: Security: Disconnect failed. Your garage may open (or close) two minutes from now. Please try " +
				"clicking again. If this problem persists, " +
				" stop using this App and send an email to contact@maker.example"  );
		builder.setNeutralButton("OK",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			target.neutral(dialog, id);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	/**
	 * Active Garage Info
	 * @param context
	 */
	public static void activeGarageInfo(Context context,  Receiver activeReceiver){
		// A plain Dialog from the caller's raw context, so dialogTheme does not apply and no
		// IAlert is involved. The variable is final so the close button's listener can dismiss it.
		final Dialog dialog = new Dialog(context);
		        dialog.setCancelable(false);
		        // requestWindowFeature must run before setContentView, or Android throws
		        // AndroidRuntimeException. Dropping the title leaves the whole window to the
		        // layout.
		        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        // A transparent window background lets the layout's own drawables form the visible
		        // box. A dim amount of 0 leaves the screen behind at full brightness.
		        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			    dialog.getWindow().setDimAmount(0);
			    // The layout must contain every id looked up below. A missing id makes
			    // findViewById return null, and the next setTypeface call throws
			    // NullPointerException.
			    dialog.setContentView(R.layout.active_garage_info_dialog);
			    
			    TextView infoGarageNameTextView = (TextView)dialog.findViewById(R.id.infoGarageNameTextView);
			    // All seven text views get the same default font from FontUtils and differ only in
			    // style. Garage name, status, auto-click and firmware are bold italic; receiver
			    // id, user id and total users are italic.
			    infoGarageNameTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
			    
			    TextView infoReceiverIdTextView = (TextView)dialog.findViewById(R.id.infoReceiverIdTextView);
			    infoReceiverIdTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.ITALIC);
			    
			    TextView infoUserIdTextView = (TextView)dialog.findViewById(R.id.infoUserIdTextView);
				infoUserIdTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.ITALIC);
				
				TextView infoReceiverStatusTextView = (TextView) dialog.findViewById(R.id.infoReceiverStatusTextView);
				infoReceiverStatusTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
				
				TextView infoTotalUsersTextView = (TextView)dialog.findViewById(R.id.infoTotalUsersTextView);
				infoTotalUsersTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.ITALIC);

				TextView infoAutoClickTextView = (TextView)dialog.findViewById(R.id.infoAutoClickTextView);
				infoAutoClickTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
				
				TextView infoFwVersionTextView = (TextView)dialog.findViewById(R.id.infoFwVersionTextView);
				infoFwVersionTextView.setTypeface(FontUtils.getFonts(context, FontUtils.getDefaultFont()), Typeface.BOLD_ITALIC);
				
				ImageButton imageButton = (ImageButton)dialog.findViewById(R.id.mvInfoCloseButton);
				// The dialog is non-cancelable, so this close button is the only way to dismiss
				// it.
				imageButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View view) {
						dialog.dismiss();						
					}
				});
				
				// With a receiver, only name, id, firmware version and user id are filled in. The
				// status, total-users and auto-click views keep whatever text the layout gives
				// them.
				if (activeReceiver!=null){
					infoGarageNameTextView.setText(activeReceiver.getGarageName());
					infoReceiverIdTextView.setText(activeReceiver.getName());
					infoFwVersionTextView.setText(activeReceiver.getVersion());
					infoUserIdTextView.setText(activeReceiver.getUserId());
				}
				else{
					// Without a receiver, a placeholder name is shown and five other fields are
					// blanked. The firmware view is not touched in this branch and keeps its
					// layout text.
					infoGarageNameTextView.setText("No Garage...");
					infoReceiverIdTextView.setText("");
					infoUserIdTextView.setText("");
					infoReceiverStatusTextView.setText("");
					infoTotalUsersTextView.setText("");
					infoAutoClickTextView.setText("");
					
				}
				
				
				// Shown only after every view is filled, so the first frame already carries the
				// final text.
				dialog.show();
	}
	
	
}
