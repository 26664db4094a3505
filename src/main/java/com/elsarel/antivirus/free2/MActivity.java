/*
 * Gathers the packages seen in the usage statistics of the last 24 hours, one entry each, and
 * lists them through MasteryAdapter. The button asks the adapter for the packages it has marked,
 * stops each one through ProcessUtil, shows how many were handled and closes the screen.
 */
package com.elsarel.antivirus.free2;

import android.app.AlarmManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.MasteryAdapter;
import com.elsarel.antivirus.pro.classes.ProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** The running apps; the button closes those the list marks to be closed. */
public class MActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mastery);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.mastery);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        // only the app's own process is listed as running: the apps in use come from the usage
        // statistics of the last day
        long now = System.currentTimeMillis();
        HashMap<String, UsageStats> used = new HashMap<>();
        for (UsageStats stats : ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE))
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - AlarmManager.INTERVAL_DAY, now)) {
            used.put(stats.getPackageName(), stats);
        }
        final MasteryAdapter adapter = new MasteryAdapter(this, new ArrayList<>(used.values()), false);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        final ProcessUtil processUtil = new ProcessUtil(getApplicationContext());
        findViewById(R.id.button).setOnClickListener(v -> {
            ArrayList<String> unwanted = adapter.getListOfUnwanted();
            for (String packageName : unwanted) {
                processUtil.stopProcess(packageName, 0);
            }
            // The count is of packages asked to stop, not of processes known to have ended.
            Toast.makeText(this, getString(R.string.mastery_closed, unwanted.size()), Toast.LENGTH_SHORT).show();
            // The screen closes after stopping; the list isn't rebuilt.
            finish();
        });
    }
}
