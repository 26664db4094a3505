package com.elsarel.antivirus.pro.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's settings. It uses the default preferences, the same store the
 * settings screen writes, so switches such as "switch_security" are read here too.
 */
public class AppPreferences {

    public static final String KEY_PRIVACY_POLICY_AGREE = "privacy_policy_agree";
    public static final String KEY_PRIVACY_CONSENT = "privacy_consent";
    public static final String CONSENT_STATUS = "consent_status";
    public static final int CONSENT_STATUS_P = 1;
    public static final int CONSENT_STATUS_NP = 2;
    public static final String KEY_APPLOCK_ENABLED = "applock_enabled";
    public static final String KEY_APPLOCK_PASSWORD = "applock_password";
    public static final String KEY_APPLOCK_FREQUENCY = "applock_frequency";
    /** Request code of the screens whose return rebuilds the main menu. */
    public static final int INTENT_CODE_MAIN = 1000;

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInteger(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInteger(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
