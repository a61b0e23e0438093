/*
 * ArrayAdapter for the setup menu that keeps its own label list: getCount comes from that list,
 * and each row is inflated fresh, given its label, and coloured with the ghost colour when it is
 * one of three particular labels.
 */
package com.renvovia.BluetoothPlugin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SetupViewAdapter extends ArrayAdapter<String>{
	private Context context;
	private int textViewResourceId;
	/**
	 * Reassigned on every getView call, so it holds only the text view of the row drawn most
	 * recently.
	 */
	private TextView svMenuTextView;
	private ArrayList<String> menuList;
	
	public SetupViewAdapter(Context context, int textViewResourceId, ArrayList<String> menuList){
		// The superclass gets no items. getCount and getView read menuList instead, so
		// ArrayAdapter's own add or clear does not change the rows shown.
		super(context, textViewResourceId);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.menuList = menuList;
	}
	
	@Override
	public int getCount(){
		return menuList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// A row is inflated for every position, so that a passed-in convertView does not show
		// another item's text or ghost colour.
		View view = LayoutInflater.from(context).inflate(textViewResourceId, null);
		String item = menuList.get(position);
		svMenuTextView = (TextView) view.findViewById(R.id.svMenuTextView);
		svMenuTextView.setText(item);
		
		// unavailable entries are shown ghosted
		if (item.equalsIgnoreCase(context.getString(R.string.SetupViewMenuGuestPermissions))){
			svMenuTextView.setTextColor(context.getResources().getColor(R.color.SetupViewMenuBackgroundColorGhost));
		}
		else if (item.equalsIgnoreCase(context.getString(R.string.SetupViewMenuAppSettings))){
			svMenuTextView.setTextColor(context.getResources().getColor(R.color.SetupViewMenuBackgroundColorGhost));
		}
		else if (item.equalsIgnoreCase(context.getString(R.string.SetupViewMenuViewActivityLog))){
			svMenuTextView.setTextColor(context.getResources().getColor(R.color.SetupViewMenuBackgroundColorGhost));
		}
		
		return view;
	}
}
