/*
 * Filters installed non-system apps that have an APK path, sorts them by APK size and hands them
 * to showApps. showApps builds the toolbar and a RecyclerView of AppInfo rows through
 * CoolerAdapter. It takes the text shown under each name as a function of the app, so the caller
 * decides what the figure is.
 */
package com.elsarel.antivirus.free2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.CoolerAdapter;
import com.elsarel.antivirus.pro.classes.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** Lists the user apps by the size of their APK files, largest first. */
public class AppsSizeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && app.sourceDir != null) apps.add(app);
        }
        // b comes before a for descending order. For example, APKs of 5 MB and 20 MB compare as 20
        // against 5, which puts the 20 MB app first. File.length() gives 0 for a missing file,
        // which sorts it last.
        Collections.sort(apps, (a, b) -> Long.compare(new File(b.sourceDir).length(), new File(a.sourceDir).length()));
        showApps(this, R.string.activity_apps_size, apps,
                app -> Formatter.formatShortFileSize(this, new File(app.sourceDir).length()));
    }

    /** Shows the apps in their order under the title, each with its figure. */
    static void showApps(AppCompatActivity activity, int title, List<ApplicationInfo> apps,
                         Function<ApplicationInfo, String> figure) {
        // Replaces the activity's content, so it has to come before the lookups below, and the
        // layout must hold toolBar and recyclerView.
        activity.setContentView(R.layout.activity_recycler_list);
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line above.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());

        PackageManager pm = activity.getPackageManager();
        ArrayList<AppInfo> rows = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            AppInfo ai = new AppInfo();
            ai.packageName = app.packageName;
            ai.name = pm.getApplicationLabel(app).toString();
            ai.icon = pm.getApplicationIcon(app);
            // The figure is computed per app while the rows are built, in the order of apps, which
            // the list keeps.
            ai.description = figure.apply(app);
            rows.add(ai);
        }
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new CoolerAdapter(rows));
    }
}
