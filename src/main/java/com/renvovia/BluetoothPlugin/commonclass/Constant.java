/*
 * Shared constants with no logic: integer codes named MSG_, Bluetooth GATT UUIDs, a scan timeout,
 * a tag string, a prefix and length pair, and settings-view codes. All are static final, so other
 * classes read them without creating an instance.
 */
package com.renvovia.BluetoothPlugin.commonclass;

import java.util.UUID;

public class Constant {

    public static final String EXTRA_URI = "EXTRA_URI";

    /**
     * The MSG_ codes run from 1 through 28 across the three groups with no gaps or repeats, so any
     * two MSG_ constants differ; a new code should take 29 to keep that true.
     */
    public static final int MSG_FOUND_RECEIVER_TO_PAIR = 1;
    public static final int MSG_SHOW_PASSCODE = 2;
    public static final int MSG_PROGRESS_SHOW = 3;
    public static final int MSG_PROGRESS_HIDE = 4;
    public static final int MSG_PAIRING_SUCCESS = 5;
    public static final int MSG_PAIRING_FAILED = 6;
    public static final int MSG_IMAGE_BUTTON_OFF = 7;
    public static final int MSG_IMAGE_BUTTON_ON = 8;
    public static final int MSG_SHOW_HIDE_CANCELAUTOCLICK_BUTTON = 9;
    public static final int MSG_AUTO_CLICK_WHEN_APP_STARTS = 10;
    public static final int MSG_NOT_IN_RANGE_RECEIVER = 11;
    public static final int MSG_RECEIVER_INFO_READY = 12;
    public static final int MSG_RECEIVER_INFO_NOT_READY = 13;
    public static final int MSG_RECEIVER_INFO_VACATION_MODE = 14;
    public static final int MSG_RECEIVER_INFO_READY_TO_PAIR = 15;

    public static final int MSG_DISCONNECT_GATT = 16;
    public static final int MSG_VACATION_MODE_STATUS = 17;
    public static final int MSG_DELETE_GUESTS_SUCCESS = 18;
    public static final int MSG_ENABLE_VACATION_MODE_SUCCESS = 19;
    public static final int MSG_DISABLE_ACTIVITY_LOG_SUCCESS = 20;
    public static final int MSG_HIDE_BLOCKER = 21;

    public static final int MSG_RECEIVER_INFO_NUM_USERS = 22;
    public static final int MSG_MAINBUTTON_FADEOUT = 23;
    public static final int MSG_RECEIVER_NOT_SUPPORTED = 24;
    public static final int MSG_READ_USER_ID = 25;
    public static final int MSG_CLOSE_AND_NULL_GATT = 26;
    public static final int MSG_SHOW_GETTING_USER_ID = 27;
    public static final int MSG_PASSCODE_REQUIRED = 28;

    /**
     * GM_PREFIX is two characters long and GM_LENGTH is 7; nothing here links the two values.
     */
    public static final String GM_PREFIX = "GM";
    public static final int GM_LENGTH = 7;
    /**
     * How long a scan runs, in milliseconds.
     */
    public static final long SCANNING_TIMEOUT = 3 * 1000;

    /**
     * These six UUIDs share one 128-bit base and differ only in the first group, whose last four
     * hex digits match the suffix in each name, for example ff81 in GM_PAIR_CHAR_FF81.
     */
    public static final UUID GM_PAIR_SERVICE_FF80 =
            UUID.fromString("0000ff80-2827-4203-99f5-a90488fe46d8");
    public static final UUID GM_PAIR_CHAR_FF81 =
            UUID.fromString("0000ff81-2827-4203-99f5-a90488fe46d8");
    public static final UUID GM_COMMAND_CHAR_FF82 =
            UUID.fromString("0000ff82-2827-4203-99f5-a90488fe46d8");
    public static final UUID GM_TIME_CHAR_FF8A =
            UUID.fromString("0000ff8a-2827-4203-99f5-a90488fe46d8");
    public static final UUID GM_LOG_CHAR_FFC0 =
            UUID.fromString("0000ffc0-2827-4203-99f5-a90488fe46d8");
    public static final UUID GM__CHAR_FFF0 =
            UUID.fromString("0000fff0-2827-4203-99f5-a90488fe46d8");

    /**
     * These three use the Bluetooth SIG base UUID ending in 0000-1000-8000-00805f9b34fb, so each
     * is the 16-bit value named in the constant (1815, 2A57 or 2A58) widened to 128 bits.
     */
    public static final UUID GM_OPEN_GARAGE_SERVICE_1815 =
            UUID.fromString("00001815-0000-1000-8000-00805f9b34fb");
    public static final UUID GM_OPEN_GARAGE_CHAR_2A57 =
            UUID.fromString("00002a57-0000-1000-8000-00805f9b34fb");
    public static final UUID GM_OPEN_GARAGE_CHAR_2A58 =
            UUID.fromString("00002a58-0000-1000-8000-00805f9b34fb");

    public static final String TAG = "GARAGEMATE";

    /**
     * The view codes 1 to 4 reuse the values of MSG_FOUND_RECEIVER_TO_PAIR through
     * MSG_PROGRESS_HIDE, so the two sets can't be told apart by value and must not share one
     * switch or field.
     */
    public static final int APP_SETTINGS_VIEW_OPEN_WHEN_APP_STARTS = 1;
    public static final int APP_SETTINGS_VIEW_DISABLE_ACTIVITY_LOG = 2;
    public static final int APP_SETTINGS_VIEW_FAST_CONNECT_MODE = 3;
    public static final int APP_SETTINGS_VIEW_ALTERNATE_PAIRING_MODE = 4;
}
