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

/** Lists the user apps by the size of their APK files, largest first. */
public class AppsSizeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_figures);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.activity_apps_size);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && app.sourceDir != null) apps.add(app);
        }
        Collections.sort(apps, (a, b) -> Long.compare(new File(b.sourceDir).length(), new File(a.sourceDir).length()));
        ArrayList<AppInfo> rows = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            AppInfo ai = new AppInfo();
            ai.packageName = app.packageName;
            ai.name = pm.getApplicationLabel(app).toString();
            ai.icon = pm.getApplicationIcon(app);
            ai.description = Formatter.formatShortFileSize(this, new File(app.sourceDir).length());
            rows.add(ai);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CoolerAdapter(rows));
    }
}
