/*
 * Hosts SmartTitlesFragment in the window's content view, with no layout of its own.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elsarel.antivirus.pro.tablet.SmartTitlesFragment;

/** Hosts the smart tiles; the "More" screen opens it. */
public class SmartTitlesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment with its state; replacing it
        // again would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SmartTitlesFragment()).commit();
        }
    }
}
