/*
 * Activity whose button makes sure the bundled database file is in place and opened through
 * DBTools, turning either failure into an Error.
 */
package com.renvovia.BluetoothPlugin.PersistentData;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.renvovia.BluetoothPlugin.R;

import java.io.IOException;
import java.sql.SQLException;

public class CopyDbView extends Activity {

    Cursor c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.copydb_view);

    }

    public void onCopyDbButtonClick(View v){

        // Constructing DBTools already copies and opens the database when no file exists, so the
        // two calls below then find the file present and only fetch the helper's connection again.
        DBTools myDbHelper = new DBTools(this);

        try {

            myDbHelper.createDataBase();

        } catch (IOException ioe) {

            throw new Error("Unable to create Database");

        }

        try {

            myDbHelper.openDataBase();

        }catch(SQLException sqle){

            throw new Error("Unable to open Database");

        }

    }
}
