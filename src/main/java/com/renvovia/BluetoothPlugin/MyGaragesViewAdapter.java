/*
 * Backs the garage list screen with one row per stored Receiver. A receiver whose id is "0" is
 * drawn as a placeholder row; any other receiver gets a named row, colored to mark the one whose
 * address matches the active receiver saved in shared preferences. Each row keeps its Receiver as
 * the view tag, and the click, long-click and delete listeners read that tag back to open dialogs
 * to make it active, rename it or delete it. Dialog outcomes write to the database or shared
 * preferences and then ask the parent screen to reload its receivers. Keeping the active receiver
 * can run a connect-then-close check on a background thread, bracketed by a progress indicator,
 * with any error dialogs posted back to the main thread.
 */
package com.renvovia.BluetoothPlugin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.PersistentData.DBTools;
import com.renvovia.BluetoothPlugin.PersistentData.GMSharedPreferences;
import com.renvovia.BluetoothPlugin.commonclass.Common;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyGaragesViewAdapter extends ArrayAdapter<Receiver> {

    private ArrayList<Receiver> receivers;
    private Context context;
    /**
     * Overwritten by every non-placeholder row that getView builds, so it only ever holds the last
     * row's button. Each button is fully set up within that same call, and the delete listener
     * reads the receiver from the button's tag rather than from this field.
     */
    private ImageButton delImageButton;
    private DBTools db;
    private MyGaragesView mgParent;
    /**
     * Read once, in the constructor. Row highlighting and the rename and retain checks compare
     * receivers against this object by address.
     */
    private Receiver activeReceiver;
    private GMSharedPreferences sharedPreferences;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Written by the retain dialog's neutral action just before the connectThenDisconnect runnable
     * is scheduled, and read by that runnable on its own thread.
     */
    private BluetoothDevice device;



    public MyGaragesViewAdapter(Context context, int textViewResourceId, ArrayList<Receiver> receivers, MyGaragesView mgParent, BluetoothAdapter bluetoothAdapter) {
        // No object list is handed to the superclass, so the rows come from the receivers field
        // alone; getItem and getCount are overridden so the list view reads from that field as
        // well.
        super(context, textViewResourceId);
        this.context = context;
        this.receivers = receivers;
        this.mgParent = mgParent;
        this.bluetoothAdapter = bluetoothAdapter;
        this.sharedPreferences = new GMSharedPreferences(context);
        // A snapshot. A later change to the stored active receiver is not seen here unless this
        // object itself is updated, as the rename path does.
        this.activeReceiver = sharedPreferences.getActiveReceiver();

        // Create an instance of the class DBTools to implement all the sql statements
        this.db = new DBTools(context);
    }


    @Override
    public Receiver getItem(int position) {
        // The position is not checked here; valid positions run from 0 to getCount() - 1.
        return receivers.get(position);
    }


    @Override
    public int getCount() {
        return receivers.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Supply a color
        int bgcolor;
        int textcolor;

        final Receiver receiver;

        // A row is built for every position and a passed-in view is not reused: the placeholder
        // and the garage rows have different layouts, and each row carries its receiver as tag.
        receiver = receivers.get(position);

            // The id is compared as a string, so only the exact text "0" selects the empty layout.
            if (receiver.get_id().equals("0")) {
                // A receiver with id "0" is a placeholder drawn as an empty item
                convertView = LayoutInflater.from(context).inflate(R.layout.mygarages_view_item_empty, null);
                final TextView idTextView = (TextView) convertView.findViewById(R.id.mgIdTextView);
                final TextView garageNameTextView = (TextView) convertView.findViewById(R.id.mgGarageNameTextView);
                if (garageNameTextView != null) {
                    garageNameTextView.setText(receiver.getGarageName());
                    // Store the receiver with the TextView (the one used to hold the name)
                    garageNameTextView.setTag(receiver);
                }
            } else {
                // Receivers are matched by Bluetooth address, not by id or name. For example, a
                // row whose address equals the saved active address gets the scan-button color
                // with white text, while every other row gets the item colors.
                if (receiver.getAddress().equals(activeReceiver.getAddress())){
                    bgcolor = mgParent.getResources().getColor(R.color.MyGaragesScanButtonColor);
                    textcolor = Color.WHITE;
                } else {
                    bgcolor = mgParent.getResources().getColor(R.color.MyGaragesItemColor);
                    textcolor = mgParent.getResources().getColor(R.color.MyGaragesItemTextColor);
                }

                // Everything else
                convertView = LayoutInflater.from(context).inflate(R.layout.mygarages_view_item, null);
                final TextView garageNameTextView = (TextView) convertView.findViewById(R.id.mgGarageNameTextView);
                // The layout may lack either view; each is set up only when found, so such a row
                // simply shows no name or no delete action.
                delImageButton = (ImageButton) convertView.findViewById(R.id.mgDelButton);




                if (garageNameTextView != null) {
                    garageNameTextView.setBackgroundColor(bgcolor);
                    garageNameTextView.setTextColor(textcolor);
                    garageNameTextView.setOnClickListener(onSetActiveClick);
                    garageNameTextView.setOnLongClickListener(onRenameLongClick);
                    garageNameTextView.setText(receiver.getGarageName());
                    // Store the receiver with the TextView (the one used to hold the name)
                    garageNameTextView.setTag(receiver);
                }

                // Set up the delete button
                if (delImageButton != null) {
                    delImageButton.setBackgroundColor(bgcolor);
                    delImageButton.setTag(receiver);
                    delImageButton.setOnClickListener(onDeleteClick);
                }
            }
        return convertView;
    }



    ///////////////////////////////
    // LISTENER FOR CLICK EVENTS //
    ///////////////////////////////

    private View.OnClickListener onSetActiveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Get the current receiver that was passed
            final TextView nameTextView = (TextView) v.findViewById(R.id.mgGarageNameTextView);
            // The listener is attached to the name TextView itself, and findViewById on a view
            // returns that view when its own id matches, so this yields the clicked TextView and
            // the receiver stored in its tag.
            final Receiver receiverTag = (Receiver) nameTextView.getTag();

            // Alert the user they're changing the active receiver
            alertChangeActiveReceiver(receiverTag);
        }
    };

    private View.OnLongClickListener onRenameLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Get the current receiver that was passed
            final TextView nameTextView = (TextView) v.findViewById(R.id.mgGarageNameTextView);
            final Receiver receiverTag = (Receiver) nameTextView.getTag();

            // Alert the user they're changing the name of the current receiver
            alertChangeReceiverName(receiverTag);

            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire and open the change-active dialog.
            return true;
        }
    };

    private View.OnClickListener onDeleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ImageButton delButton = (ImageButton) v.findViewById(R.id.mgDelButton);
            // The receiver comes from this button's own tag, which getView set per row, so the
            // right receiver is found even though the delImageButton field points at a different
            // row.
            final Receiver receiverTag = (Receiver) delButton.getTag();

            // Alert the user they're about to delete a receiver
            alertConfirmDelete(receiverTag);
        }
    };


    /////////////
    // DIALOGS //
    /////////////

    private void alertChangeReceiverName(final Receiver receiverTag) {
        // Present the Alert
        final EditText editText = new EditText(context);
        editText.setText(receiverTag.getGarageName());
        // The field starts filled with the current name, so a user who confirms without editing
        // hits the unchanged-name check below, and nothing is written.
        editText.setPadding(20, 20, 20, 20);

        Alert.changeReceiverName(context, editText, new IAlert.Null() {
            @Override
            public void negative(DialogInterface dialog, int id) {
                // If they click Cancel don't do anything
                dialog.cancel();
            }

            @Override
            public void positive(DialogInterface dialog, int id) {
                String garageName;

                // Names are trimmed before every check. For example, "  Home  " becomes "Home" (4
                // characters) and passes, while a trimmed name of 21 or more characters only shows
                // the too-long alert, leaving the stored name as it was.
                if (editText.getText().toString().trim().length() > 20) {
                    alertTooLongName();
                    return;

                } else if ((editText.getText().toString().trim().length() < 1)
                        || (TextUtils.isEmpty(editText.getText().toString().trim()))) {

                    // See if the "No Name" slot is already being used
                    String noName = "No Name";
                    // A blank entry maps to the single reserved name "No Name". A non-null result
                    // here is treated as that name already being taken, so the user is warned
                    // instead of a second receiver getting it.
                    String emptyName = db.getGarageNoName();

                    if (emptyName != null) {
                        alertEmptyName();
                        return;
                    } else {
                        garageName = noName;
                    }

                } else {
                    garageName = editText.getText().toString().trim();
                }



                // If the name entered is the same as the original name, just return without
                // making any changes
                if (garageName.equals(receiverTag.getGarageName())) {
                    return;
                }

                // See if another receiver is already using this name
                if (db.checkIfReceiverNameExists(garageName)) {
                    // Because an unchanged name already returned above, a match here means a
                    // different receiver holds this name, so the rename is refused.
                    alertInvalidName(garageName);
                    return;

                } else {
                    // The database row is found by the receiver's id, while the active-receiver
                    // test just below goes by address.
                    db.changeReceiverName(receiverTag.get_id(), garageName);
                    // If this was the active device, then update the name in the shared
                    // preferences
                    if (receiverTag.getAddress().equals(activeReceiver.getAddress())) {
                        // The in-memory copy is updated as well as the stored one, so later
                        // dialogs and row highlighting in this adapter show the new name.
                        activeReceiver.setGarageName(garageName);
                        sharedPreferences.setActiveReceiver(activeReceiver);
                    }

                    // Reload the list
                    mgParent.loadReceivers();
                }
            }
        });
    }

    private void alertTooLongName() {
        Alert.tooLongName(context, new IAlert.Null() {
            @Override
            public void positive(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }

    private void alertEmptyName() {
        Alert.emptyName(context, new IAlert.Null() {
            @Override
            public void positive(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }

    private void alertInvalidName(String garageName) {
        Alert.invalidName(context, garageName, new IAlert.Null() {
            @Override
            public void positive(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers one of two dialogs depending on whether the tapped receiver is already the active
     * one, matched by address. The active receiver gets a cancel or a connection test; any other
     * receiver can be made active, with or without reading it right away.
     */
    private void alertChangeActiveReceiver(final Receiver selectedReceiver) {

        // Check to see if this is the active receiver
        if (selectedReceiver.getAddress().equals(activeReceiver.getAddress()))  {
            // Present the Alert
            Alert.retainAsActiveReceiver(
                    context,
                    selectedReceiver.getGarageName() + " (" + selectedReceiver.getName() + ")",
                    new IAlert.Null(){
                        @Override
                        public void negative(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }

                        @Override
                        public void neutral(DialogInterface dialog, int id) {

                            // The dialog callback runs on the main thread, so this Handler posts
                            // to the main looper and the progress indicator is shown from there.
                            Handler handler = new Handler();

                            handler.post(progressShow);

                            // The device field is shared with connectThenDisconnect and must be
                            // set before that runnable runs. It runs on a thread of its own, which
                            // hides the indicator once it has returned.
                            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(selectedReceiver.getAddress());
                            // The connection attempt starts one second (1000 ms) after the
                            // indicator is posted, on a new thread, so the blocking Bluetooth
                            // calls stay off the main thread.
                            handler.postDelayed(() -> new Thread(connectThenDisconnect).start(), 1000);
                        }
                    });

        } else {
            // Present the Alert
            Alert.changeToActiveReceiver(
                    context,
                    selectedReceiver.getGarageName() + " (" + selectedReceiver.getName() + ")",
                    new IAlert.Null(){
                        @Override
                        public void negative(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                        @Override
                        public void positive(DialogInterface dialog, int id) {
                            // Positive only saves and reloads the list; neutral does the same and
                            // then also asks the parent to read the selected receiver.
                            sharedPreferences.setActiveReceiver(selectedReceiver);
                            mgParent.loadReceivers();
                        }
                        @Override
                        public void neutral(DialogInterface dialog, int id) {
                            sharedPreferences.setActiveReceiver(selectedReceiver);
                            mgParent.loadReceivers();
                            mgParent.readActiveReceiver(selectedReceiver);
                        }
                    });
        }
    }

    /**
     * Opens an RFCOMM connection to the device and closes it again at once; nothing is sent. Each
     * failure stage shows its own error dialog. This runs on a thread of its own, so the dialogs
     * and the closing progressHide are posted to the main thread.
     */
    private Runnable connectThenDisconnect = new Runnable() {
        @Override
        public void run() {

            BluetoothSocket socket = null;

            // Set when the first connection path throws and cleared only when the fallback path
            // connects, so its final value decides whether error232 is shown.
            Boolean connectionFailed = false;

            // If the device is not null try to connect
            if (device != null) {
                try {
                    // Looks up the insecure RFCOMM socket factory by name and calls it with
                    // channel 1, so this first attempt skips any service lookup.
                    Method m = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                    socket = (BluetoothSocket) m.invoke(device, 1);
                    socket.connect();
                } catch (Exception e) {
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    String stacktrace = sw.toString();

                    connectionFailed = true;

                    // The error193 dialog depends on the text of the whole printed stack trace; a
                    // failure whose trace has neither "socket failed" nor "SPP" is silent at this
                    // stage but still triggers the fallback below.
                    if (stacktrace.indexOf("socket failed") != -1 || stacktrace.indexOf("SPP") != -1){
                        mgParent.runOnUiThread(() -> Alert.error193(context, new IAlert.Null() {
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
                        // The fallback uses the first service UUID the device reports. If the
                        // array is null or empty, the resulting exception lands in the error225
                        // handler below.
                        ParcelUuid[] uuids = device.getUuids();
                        socket = device.createInsecureRfcommSocketToServiceRecord(uuids[0].getUuid());
                        socket.connect();
                        // Cleared only after a successful fallback connect, so if the fallback
                        // throws, the flag stays true and both error225 and error232 are shown.
                        connectionFailed = false;
                    }
                } catch (Exception e) {
                    mgParent.runOnUiThread(() -> Alert.error225(context, new IAlert.Null() {
                        @Override
                        public void neutral(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }));
                }
                if (connectionFailed) {
                    mgParent.runOnUiThread(() -> Alert.error232(context, new IAlert.Null() {
                        @Override
                        public void neutral(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }));
                }

                try {
                    // Runs whether or not a connection succeeded. If no socket was ever created,
                    // socket is null here, and the resulting exception is caught by this handler,
                    // showing error245.
                    socket.close();
                } catch (Exception e) {
                    mgParent.runOnUiThread(() -> Alert.error245(context, new IAlert.Null() {
                        @Override
                        public void neutral(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }));
                }
            }
            // Reached on every path, including a null device, so the indicator shown before the
            // thread started is always hidden.
            mgParent.runOnUiThread(progressHide);
        }
    };

    private Runnable progressShow = new Runnable() {
        @Override
        public void run() {
            // Needs the context for the indicator, and so runs on the main thread through the
            // handler post.
            Common.showActivityIndicator(context);
        }
    };

    private Runnable progressHide = new Runnable() {
        @Override
        public void run() {
            Common.hideActivityIndicator();
        }
    };


    /**
     * Checks the typed password against the active receiver's stored password, not the password of
     * the receiver passed in; only on a match is the passed receiver read by the parent.
     */
    private void passwordRequired(final Receiver receiverTag) {
        final EditText passwordEditText = new EditText(context);
        Alert.requirePassword(
                context,
                activeReceiver.getGarageName(),
                passwordEditText, new IAlert.Null(){
                    @Override
                    public void positive(DialogInterface dialog, int id) {

                        // Both sides are compared after trimming. For example, " abc " matches a
                        // stored "abc", while a blank entry is rejected before the comparison even
                        // runs.
                        if (TextUtils.isEmpty(passwordEditText.getText().toString().trim()) ||
                                !activeReceiver.getPassword().equals(passwordEditText.getText().toString().trim())) {
                            Alert.invalidPassword(context, activeReceiver.getGarageName(), new IAlert.Null(){
                                @Override
                                public void negative(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            mgParent.readActiveReceiver(receiverTag);
                        }
                    }
                });
    }


    private void alertConfirmDelete(final Receiver receiverTag) {
        // Present the Alert
        Alert.confirmDelete(
                context,
                receiverTag.getGarageName() + " (" + receiverTag.getName() + ")",
                new IAlert.Null(){
                    @Override
                    public void negative(DialogInterface dialog, int id) {
                    dialog.cancel();
                    }

                    @Override
                    public void positive(DialogInterface dialog, int id) {
                            // Removal goes by id through the shared helper, which also receives
                            // the Bluetooth adapter; the list is then reloaded so the deleted row
                            // disappears.
                            Common.removeReceiver(context, bluetoothAdapter, receiverTag.get_id());
                            mgParent.loadReceivers();
                            // The receiver object is still held after its removal, so the
                            // confirmation can show its details.
                            alertGarageDeleted(receiverTag);
                    }
                });
    }

    private void alertGarageDeleted(Receiver receiver) {
        // Only an acknowledgement; dismissing it changes nothing further.
        Alert.garageDeleted(context, receiver, new IAlert.Null() {
            @Override
            public void positive(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }
}
