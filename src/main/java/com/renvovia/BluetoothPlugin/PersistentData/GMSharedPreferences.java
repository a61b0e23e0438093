/*
 * Wraps the app's default SharedPreferences behind the SharedPreferences interface, with typed
 * getters and put methods that commit each write. It also keeps the chosen language and the active
 * receiver there. initLocale applies a stored language code or, when none is stored, asks the user
 * through a dialog and stores the choice. The active receiver is stored as Gson JSON. Each call
 * fetches the default preferences again from a context, so no state is held besides the context
 * given at construction.
 */
package com.renvovia.BluetoothPlugin.PersistentData;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvovia.BluetoothPlugin.dialog.Alert;
import com.renvovia.BluetoothPlugin.dialog.IAlert;
import com.renvovia.BluetoothPlugin.entity.Receiver;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GMSharedPreferences implements SharedPreferences {

    public final String SP_LOCALE_KEY = "SP_LOCALE_KEY";
    public final String SP_ACTIVE_GARAGE_KEY = "SP_ACTIVE_GARAGE_KEY";

    public final String SP_OPEN_WHEN_APP_STARTS = "SP_OPEN_WHEN_APP_STARTS";


    public final String SP_ENABLE_FAST_CONNECT_MODE = "SP_ENABLE_FAST_CONNECT_MODE";
    public final String SP_ENABLE_ALTERNATE_PAIRING_MODE = "SP_ENABLE_ALTERNATE_PAIRING_MODE";
    public final String SP_DISABLE_ACTIVITY_LOG = "SP_DISABLE_ACTIVITY_LOG";
    public final String SP_ENABLE_VACATION_MODE = "SP_ENABLE_VACATION_MODE";
    /**
     * The field name and the stored key differ: values live under "SP_IS_GUEST_PERMISSION", and
     * that string is what a lookup in the preferences file finds.
     */
    public final String SP_GUEST_PERMISSION = "SP_IS_GUEST_PERMISSION";
    public final String SP_VERSION_CODE = "SP_VERSION_CODE";
    public final String SP_IS_FIRST_TIME_STARTING = "SP_IS_FIRST_TIME_STARTING";



    /**
     * Used by every read and write here except clearAll, which takes its own context.
     */
    private Context context;

    public void putString(String key, String value){

        // commit writes to storage before returning, so a read made right after sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean isOn){

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, isOn).commit();
    }

    /** Constructor */
    public GMSharedPreferences(Context c) {
        context=c;
    }

    @Override
    public boolean getBoolean(String key, boolean defValues) {

        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValues);

    }

    @Override
    public boolean contains(String key) {
        return false;
    }

    @Override
    public Editor edit() {
        return null;
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public float getFloat(String key, float defValue) {

        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {

        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);

    }

    @Override
    public long getLong(String key, long defValue) {

        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defValues) {

        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValues);

    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return null;
    }


    /**
     * Any context of the app reaches the same default preferences file, so this clears every key,
     * locale and active receiver included.
     */
    public void clearAll(Context context){

        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();

    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {

    }

    /** Initialize Locale */
    public void initLocale() {

        // With a default of "", a missing key and an empty value both fall through to the language
        // dialog.
        final String spref = this.getString(SP_LOCALE_KEY, "");


        if (spref != null && !TextUtils.isEmpty(spref)) {

            // A language-only locale such as "de"; setDefault changes the process default, and
            // updateConfiguration applies it to this context's resources.
            Locale locale = new Locale(spref);

            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;

            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        else{

            CharSequence[] selections = {"English(default)", "German"};
            // The callbacks only store the choice; it takes effect when getLocale or a later
            // initLocale reads it.
            final GMSharedPreferences gmps = new GMSharedPreferences(context);


            Alert.localSelection(context, selections, new IAlert.Null() {


                @Override
                public void negative(DialogInterface dialog, int id) {

                    // Dismissing through the negative button stores English, the same result as
                    // picking the first entry.
                    gmps.putString(SP_LOCALE_KEY, "en");
                }

                @Override
                public void positive(DialogInterface dialog, int id) {

                    // id is used as the index into selections: 0 stores "en" and 1 stores "de",
                    // while any other id stores nothing and just dismisses.
                    switch (id) {
                        case 0:

                            // English
                            gmps.putString(SP_LOCALE_KEY, "en");

                            break;
                        case 1:

                            // German
                            gmps.putString(SP_LOCALE_KEY, "de");

                            break;
                    }
                    dialog.dismiss();
                }
            });

        }
    }

    /** Retrieve locale from Preference */
    public void getLocale() {

        // Returns nothing; it applies the stored language the way initLocale's first branch does
        // and does nothing when no language is stored.
        String languageToLoad = this.getString(SP_LOCALE_KEY, null);

        if (languageToLoad != null && !TextUtils.isEmpty(languageToLoad)) {

            Locale locale = new Locale(languageToLoad);

            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;

            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }

    /** Remove locale from Preference */
    public void removeLocale(){


        // Putting null removes the key, so the next initLocale shows the language dialog again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SP_LOCALE_KEY, null).commit();

    }

    /** Initialize Active Receiver */
    public void setActiveReceiver(Receiver receiver) {

        Gson gson = new Gson();

        // Gson writes the Receiver's fields into one JSON string, which replaces any receiver
        // stored before.
        String json = gson.toJson(receiver);

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(this.SP_ACTIVE_GARAGE_KEY, json).commit();
    }

    /** Retrieve Active Receiver from Preference */
    public Receiver getActiveReceiver() {

        Gson gson = new Gson();
        String json =   PreferenceManager.getDefaultSharedPreferences(context).getString(this.SP_ACTIVE_GARAGE_KEY, "");
        // With nothing stored, json is "", which Gson turns into null, so callers get null when no
        // receiver is active, for example after removeActiveReceiver.
        Receiver receiver = gson.fromJson(json, Receiver.class);

        return receiver;
    }

    /** Remove Active Receiver from Preference */
    public void removeActiveReceiver(){


        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(this.SP_ACTIVE_GARAGE_KEY, null).commit();

    }

    /** Offer to abort the garage auto-open when it is enabled */
    public void checkGarageAutoOpen(){

        // The abort dialog appears only when the option is on; only negative is overridden here,
        // and it just cancels the dialog.
        boolean isOnOrOff = this.getBoolean(SP_OPEN_WHEN_APP_STARTS, false);
        if(isOnOrOff == true){

            // Abort auto click
            Alert.abortAutoClickWhenAppStarts(context, new IAlert.Null() {

                @Override
                public void negative(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
    }
}
