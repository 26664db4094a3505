package com.elsarel.antivirus.pro.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class Utilities {

    /** True when the device has a connected network. */
    public static boolean CheckInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Device issue "security.iss.udb": USB debugging is on. */
    public static boolean isUsbDebuggingOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** Device issue "security.iss.mkp": apps may be installed from unknown sources. */
    @SuppressWarnings("deprecation")
    public static boolean isUnknownSourcesAllowed(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }
}
