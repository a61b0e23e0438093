/*
 * Contract for an action bar that holds a title string and a target Class, and can be shown.
 */
package com.renvovia.BluetoothPlugin.impl;

public interface GMActionBarImpl {

    void setTitle(String title);
    String getTitle();

    void setTargetBackPage(Class targetBackPage);
    Class getTargetBackPage();

    void show();
}
