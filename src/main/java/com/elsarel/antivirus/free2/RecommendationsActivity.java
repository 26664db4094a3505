/*
 * Builds one row per recommendation, a label with a Boolean that is true while the setting differs
 * from the advice, and hands the rows to a RecyclerView adapter.
 */
package com.elsarel.antivirus.free2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.RecommendationsAdapter;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Utilities;

/** The device's and the app's own settings, each with a warning while it is not as recommended. */
public class RecommendationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_list);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.recommendations);
        // If the theme already has an action bar, setSupportActionBar throws; the catch leaves the
        // screen usable without the up arrow.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        AppPreferences prefs = new AppPreferences(this);
        // Each Boolean is true in the case to warn about: USB debugging on, unknown sources
        // allowed, a scan frequency of 0 (also the value when none is stored), or no lastUpdate
        // stored at all.
        Object[][] rows = {
                {getString(R.string.recommend_usb_debugging), Utilities.isUsbDebuggingOn(this)},
                {getString(R.string.recommend_unknown_sources), Utilities.isUnknownSourcesAllowed(this)},
                {getString(R.string.recommend_auto_scan), prefs.getInteger("prefs_scan_frequency", 0) == 0},
                {getString(R.string.recommend_signatures), prefs.getString("lastUpdate", null) == null},
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecommendationsAdapter(rows));
    }
}
