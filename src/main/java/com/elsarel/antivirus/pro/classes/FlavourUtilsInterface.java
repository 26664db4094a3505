package com.elsarel.antivirus.pro.classes;

import android.content.Context;

/** What each build flavour does its own way. */
public interface FlavourUtilsInterface {

    /** Asks the store for purchases and restores Pro when it reports one. */
    void checkLicenses(Context context);
}
