/*
 * Mutable holder for one receiver's state: its id, a user id, a status string, a user count and an
 * auto-click flag. The constructor sets all five fields, and each field has a plain getter and
 * setter with no checks, so nulls and negative counts are kept as given.
 */
package com.renvovia.BluetoothPlugin.entity;

public class ActiveGarage {
    private String receiverId;
    private String userId;
    private String receiverStatus;

    private int numberOfUsers;

    private boolean autoClickWhenAppStarts;

    /**
     * The first three parameters are all strings (receiverId, userId, receiverStatus), so
     * arguments passed in the wrong order still compile.
     */
    public ActiveGarage(String receiverId, String userId, String receiverStatus, int numberOfUsers,
            boolean autoClickWhenAppStarts) {
        this.receiverId = receiverId;
        this.userId = userId;
        this.receiverStatus = receiverStatus;
        this.numberOfUsers = numberOfUsers;
        this.autoClickWhenAppStarts = autoClickWhenAppStarts;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReceiverStatus() {
        return receiverStatus;
    }

    public void setReceiverStatus(String receiverStatus) {
        this.receiverStatus = receiverStatus;
    }

    public int getNumberOfUsers() {
        return numberOfUsers;
    }

    public void setNumberOfUsers(int numberOfUsers) {
        this.numberOfUsers = numberOfUsers;
    }

    public boolean isAutoClickWhenAppStarts() {
        return autoClickWhenAppStarts;
    }

    public void setAutoClickWhenAppStarts(boolean autoClickWhenAppStarts) {
        this.autoClickWhenAppStarts = autoClickWhenAppStarts;
    }

}
