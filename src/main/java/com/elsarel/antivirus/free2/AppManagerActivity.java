/*
 * Lists installed non-system apps by label and offers a two-item dialog for a tapped app. The
 * first item opens AppActivity with the "package" extra, and the second starts the system
 * uninstall request for that package. The list and its click listener are built in onResume, not
 * in onCreate.
 */
package com.elsarel.antivirus.free2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The installed user apps; a tapped app opens its details or its uninstall. */
public class AppManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        Toolbar toolbar = findViewById(R.id.toolBar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }
    }

    /** Built each time the screen comes to the front, so an app uninstalled from here is gone. */
    @Override
    protected void onResume() {
        super.onResume();
        PackageManager pm = getPackageManager();
        final List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo ai : pm.getInstalledApplications(0)) {
            // Keeps only apps without FLAG_SYSTEM; updated system apps also carry that flag, so
            // they are left out too.
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(ai);
            }
        }
        // Sorting apps before building names keeps the two lists aligned, so a row's position
        // indexes both.
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));
        final List<CharSequence> names = new ArrayList<>();
        for (ApplicationInfo ai : apps) {
            names.add(pm.getApplicationLabel(ai));
        }

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            final String packageName = apps.get(position).packageName;
            new AlertDialog.Builder(this)
                    .setTitle(names.get(position))
                    .setItems(new CharSequence[]{getString(R.string.app_info), getString(R.string.uninstall)}, (dialog, which) -> {
                        // which is the index of the tapped dialog item: 0 opens app info, and any
                        // other value uninstalls.
                        if (which == 0) {
                            startActivity(new Intent(this, AppActivity.class).putExtra("package", packageName));
                        } else {
                            // ACTION_DELETE with a package: URI asks the system to uninstall; the
                            // user still confirms it there.
                            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
                        }
                    })
                    .show();
        });
    }
}
