/*
 * Builds a custom action bar for an Activity and wires its buttons. show inflates
 * R.layout.action_bar, installs it as the ActionBar's custom view, sets the title in a bold asset
 * font, and attaches the click listeners. Exit starts MainView with fade animations and a string
 * flag. Back starts targetBackPage with slide animations. Call setTitle and setTargetBackPage
 * before show, because show reads both once.
 */
package com.renvovia.BluetoothPlugin.commonclass;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvovia.BluetoothPlugin.MainView;
import com.renvovia.BluetoothPlugin.R;
import com.renvovia.BluetoothPlugin.impl.GMActionBarImpl;

public class GMActionBar implements GMActionBarImpl {

    private Button abBackButton;
    private Button abExitButton;
    private TextView abTitleTextView;

    private View actionBarLayout;

    private ActionBar actionBar;
    private Activity activity;

    private String title;
    private Class targetBackPage;
    private int visibility;

    /**
     * Only stores the activity; no view work happens until show.
     */
    public GMActionBar(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        // The lookups below use activity.findViewById, so they find the bar's buttons only once
        // this layout has been attached by setCustomView.
        actionBarLayout = activity.getLayoutInflater().inflate(R.layout.action_bar, null);
        actionBar = activity.getActionBar();
        actionBar.setDisplayShowHomeEnabled(false); // show or hide icon
        actionBar.setDisplayShowTitleEnabled(false); //show or hide title
        actionBar.setDisplayShowCustomEnabled(true); //be able to add custom view
        actionBar.setCustomView(actionBarLayout); //set your layout ActionBar

        // The back button is visible, and so clickable, only when a target was set before show.
        // With no target it becomes INVISIBLE rather than GONE, so it still takes its space.
        if (null != targetBackPage) {
            abBackButton = (Button) activity.findViewById(R.id.abBackButton);
            abBackButton.setVisibility(View.VISIBLE);
        } else {
            abBackButton = (Button) activity.findViewById(R.id.abBackButton);
            abBackButton.setVisibility(View.INVISIBLE);
        }

        // createFromAsset throws if the font file is missing, so show would fail at this point.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/helvetica_neue.otf");
        abTitleTextView = (TextView) activity.findViewById(R.id.abTitleTextView);
        // If setTitle was never called, getTitle returns null and the TextView shows no text.
        abTitleTextView.setText(getTitle());
        abTitleTextView.setTypeface(font, Typeface.BOLD);

        abExitButton = (Button) activity.findViewById(R.id.abExitButton);
        abExitButton.setOnClickListener(onAbExitButtonClick);

        abBackButton = (Button) activity.findViewById(R.id.abBackButton);
        abBackButton.setOnClickListener(onAbBackButtonClick);
    }

    /**
     * A tap on the exit button always passes false; only direct callers of the handler can pass
     * true.
     */
    private View.OnClickListener onAbExitButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean shouldTriggerClick = false;
            onAbExitButtonClickHandler(shouldTriggerClick);
        }
    };

    /**
     * The flag travels as the string "true" or "false" under the key shouldTriggerClickString, not
     * as a boolean extra, so it has to be read back as a string. The current activity is not
     * finished here.
     */
    public void onAbExitButtonClickHandler(boolean shouldTriggerClick) {
        // go to home view
        Bundle options = ActivityOptions
                .makeCustomAnimation(activity, R.anim.fade_in, R.anim.fade_out).toBundle();
        Intent toMainViewIntent = new Intent(activity, MainView.class);
        toMainViewIntent.putExtra("shouldTriggerClickString",
                (shouldTriggerClick ? "true" : "false"));

        activity.startActivity(toMainViewIntent, options);
    }

    private View.OnClickListener onAbBackButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle options = ActivityOptions
                    .makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_right)
                    .toBundle();
            // targetBackPage is read at click time, so a later setTargetBackPage changes where
            // back goes but not whether the button shows.
            Intent toBackViewIntent = new Intent(activity, targetBackPage);
            activity.startActivity(toBackViewIntent, options);
        }
    };

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Class getTargetBackPage() {
        return targetBackPage;
    }

    @Override
    public void setTargetBackPage(Class targetBackPage) {
        this.targetBackPage = targetBackPage;
    }
}
