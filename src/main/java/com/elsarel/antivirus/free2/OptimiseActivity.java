/*
 * Builds a list of at most one OptimiseItem, chosen by the integer extra "case", and shows it
 * through OptimiseAdapter. Each item carries colours, an icon, title and text resources, and an
 * action to run. That action either stops the background processes of user apps or opens a system
 * settings screen.
 */
package com.elsarel.antivirus.free2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.OptimiseAdapter;
import com.elsarel.antivirus.pro.classes.OptimiseItem;
import com.elsarel.antivirus.pro.classes.ProcessUtil;

import java.util.ArrayList;

/**
 * Optimise cards for memory, battery, Wi-Fi and storage. The extra "case", the id of the smart
 * tile that opened the screen, picks the card.
 */
public class OptimiseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.optimise_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Defaults to 0, which matches none of the button ids, so an intent without the extra
        // shows an empty list.
        int c = getIntent().getIntExtra("case", 0);
        ArrayList<OptimiseItem> items = new ArrayList<>();
        // These are separate ifs, but resource ids differ, so at most one can match.
        if (c == R.id.optimise_button)
            items.add(new OptimiseItem(android.R.color.white, R.color.holo_red_dark, R.drawable.icn_rocket_black,
                    R.string.optimise_memory, R.string.optimise_memory_sub, R.string.optimise_fix, R.string.optimise_done,
                    this::stopBackgroundApps));
        if (c == R.id.optimise_button2)
            items.add(new OptimiseItem(android.R.color.white, R.color.accent, R.drawable.icn_settings_dark,
                    R.string.optimise_battery, R.string.optimise_battery_sub, R.string.optimise_fix, R.string.optimise_done,
                    () -> openSettings(Intent.ACTION_POWER_USAGE_SUMMARY)));
        if (c == R.id.optimise_button3)
            items.add(new OptimiseItem(android.R.color.white, R.color.blue_solid, R.drawable.icn_wifi_black,
                    R.string.card_title_wifi, R.string.card_subtitle_wifi, R.string.optimise_fix, R.string.optimise_done,
                    () -> openSettings(Settings.ACTION_WIFI_SETTINGS)));
        if (c == R.id.optimise_button4)
            items.add(new OptimiseItem(android.R.color.white, R.color.review_green, R.drawable.icn_save_black,
                    R.string.optimise_storage, R.string.optimise_storage_sub, R.string.optimise_fix, R.string.optimise_done,
                    () -> openSettings(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)));
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new OptimiseAdapter(this, this, items));
    }

    /** Stops the background processes of every user app but this one. */
    private void stopBackgroundApps() {
        ProcessUtil processUtil = new ProcessUtil(this);
        // Only apps without FLAG_SYSTEM are stopped, and this app's own package is skipped.
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(getPackageName()))
                processUtil.stopProcess(app.packageName, 0);
        }
    }

    private void openSettings(String action) {
        try {
            // These implicit settings intents may have no handler; the tap then does nothing and
            // shows no message.
            startActivity(new Intent(action));
        } catch (ActivityNotFoundException e) {
            // a settings screen this device lacks
        }
    }
}
