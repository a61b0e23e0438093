package com.renvovia.BluetoothPlugin;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The Security list: one security_view_item row, text in sevMenuTextView, per item.
 */
public class SecurityViewAdapter extends ArrayAdapter<String> {

	public SecurityViewAdapter(Context context, ArrayList<String> items) {
		super(context, R.layout.security_view_item, R.id.sevMenuTextView, items);
	}
}
