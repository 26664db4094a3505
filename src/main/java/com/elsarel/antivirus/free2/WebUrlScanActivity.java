package com.elsarel.antivirus.free2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Its card shows only under the pro package names; this build does not offer it, so the screen
 * is only declared for the intents that name it.
 */
public class WebUrlScanActivity extends AppCompatActivity {
}
