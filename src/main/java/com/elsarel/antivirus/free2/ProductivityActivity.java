/*
 * Lists recently used apps once usage access is granted; without that access the user is sent to
 * an intro screen and this one closes. Otherwise a RunningAppsListTask fills a list the adapter
 * was built on, appending each app through onAppAdd and redrawing the list on onNotify.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.adapters.ProductivityAdapter;
import com.elsarel.antivirus.intro.UsageStatsIntroActivity;
import com.elsarel.antivirus.pro.classes.AppInfo;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.elsarel.antivirus.pro.classes.RunningAppsListTask;
import com.elsarel.antivirus.receivers.OnRAppsListListener;

import java.util.ArrayList;

/** Lists the apps the user ran in the last day, most used first. */
public class ProductivityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without usage access nothing can be read, so the intro opens with next_activity 1002,
        // and finish plus return keep any layout from being set up.
        if (!PermissionsMaster.hasPermissionForUsageStats(this)) {
            startActivity(new Intent(this, UsageStatsIntroActivity.class).putExtra("next_activity", 1002));
            finish();
            return;
        }
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.menus_application_mannager);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The adapter and the listener share this one list: onAppAdd appends to it and onNotify
        // makes the adapter show what has been added so far.
        final ArrayList<AppInfo> apps = new ArrayList<>();
        final ProductivityAdapter adapter = new ProductivityAdapter(this, apps);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        RunningAppsListTask task = new RunningAppsListTask(getApplicationContext());
        task.setListener(new OnRAppsListListener() {
            @Override
            public void onNotify() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAppAdd(AppInfo appInfo) {
                apps.add(appInfo);
            }

            @Override
            public void onFinish() {
            }
        });
        task.execute();
    }
}
