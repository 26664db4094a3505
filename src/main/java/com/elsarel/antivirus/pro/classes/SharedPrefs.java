package com.elsarel.antivirus.pro.classes;

import android.content.Context;

/**
 * The values of the settings screen. They live in the same store as {@link AppPreferences}.
 */
public class SharedPrefs extends AppPreferences {

    public SharedPrefs(Context context) {
        super(context);
    }
}
