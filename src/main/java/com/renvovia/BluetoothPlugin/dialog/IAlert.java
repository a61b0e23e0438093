/*
 * Callback for the three buttons of a dialog, each given the dialog and a button id. Null's three
 * methods do nothing, for callers that need no handling.
 */
package com.renvovia.BluetoothPlugin.dialog;

import android.content.DialogInterface;

public interface IAlert {
    void negative(DialogInterface dialog, int id);

    void positive(DialogInterface dialog, int id);

    void neutral(DialogInterface dialog, int id);

    public class Null implements IAlert {
        @Override
        public void negative(DialogInterface dialog, int id) {
        }

        @Override
        public void positive(DialogInterface dialog, int id) {
        }

        @Override
        public void neutral(DialogInterface dialog, int id) {
        }
    }
}
