package com.elsarel.antivirus.pro.classes;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AppAdRequester {

    /**
     * An ad request that follows the stored consent: "npa" asks for non-personalised ads unless
     * the user chose personalised ones, and "rdp" asks for restricted data processing always.
     */
    public static AdRequest getAdRequest(Context context) {
        Bundle extras = new Bundle();
        if (new AppPreferences(context).getInteger(AppPreferences.CONSENT_STATUS, AppPreferences.CONSENT_STATUS_NP)
                != AppPreferences.CONSENT_STATUS_P) {
            extras.putString("npa", "1");
        }
        extras.putInt("rdp", 1);
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }
}
