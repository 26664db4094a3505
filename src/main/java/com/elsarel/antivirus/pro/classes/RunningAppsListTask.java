/*
 * Builds the list in three passes on the background thread. First it maps each running package to
 * its pid, then it totals each package's foreground time from daily usage stats, then it walks
 * those packages in descending order. That walk skips this app and system apps and publishes one
 * AppInfo each. Each publish reaches the listener on the main thread as onAppAdd followed by
 * onNotify, and onFinish follows when the work ends. With no listener set, results are dropped.
 */
package com.elsarel.antivirus.pro.classes;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.elsarel.antivirus.receivers.OnRAppsListListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user apps used in the last day, most used first. From Lollipop on
 * getRunningAppProcesses lists only this app's own process, so the apps come from usage access;
 * an app's pid is the one of its listed process, else 0.
 */
public class RunningAppsListTask extends AsyncTask<Void, AppInfo, Void> {

    private final Context context;
    private OnRAppsListListener listener;

    public RunningAppsListTask(Context context) {
        this.context = context;
    }

    public void setListener(OnRAppsListListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Map<String, Integer> pids = new HashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    // A process can host several packages, so each maps to that pid; a package
                    // seen in two processes keeps the pid of the later one.
                    for (String pkg : process.pkgList) pids.put(pkg, process.pid);
                }
            }
        }

        long now = System.currentTimeMillis();
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        long from = now - 24 * 60 * 60 * 1000L;
        Map<String, Long> used = new HashMap<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // One package can come back in several UsageStats entries. Each entry whose last use falls
        // in the window adds its foreground time, so entries of 40 s and 20 s sum to 60 s.
        for (UsageStats stats : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, from, now)) {
            if (stats.getLastTimeUsed() >= from) {
                Long before = used.get(stats.getPackageName());
                used.put(stats.getPackageName(), (before == null ? 0 : before) + stats.getTotalTimeInForeground());
            }
        }
        List<Map.Entry<String, Long>> byUse = new ArrayList<>(used.entrySet());
        // Comparing b to a sorts descending, so a 60 s app comes before a 40 s one; equal totals
        // keep the HashMap's arbitrary order.
        Collections.sort(byUse, (a, b) -> Long.compare(b.getValue(), a.getValue()));

        PackageManager pm = context.getPackageManager();
        for (Map.Entry<String, Long> entry : byUse) {
            String pkg = entry.getKey();
            if (pkg.equals(context.getPackageName())) continue;
            try {
                ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                // FLAG_SYSTEM apps are skipped, so only user-installed apps are published.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
                AppInfo ai = new AppInfo();
                ai.packageName = pkg;
                ai.name = pm.getApplicationLabel(app).toString();
                ai.icon = pm.getApplicationIcon(app);
                // Packages with no listed process get pid 0, which ProcessUtil.stopProcess treats
                // as unknown and so does not kill by pid.
                ai.pid = pids.containsKey(pkg) ? pids.get(pkg) : 0;
                publishProgress(ai);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was used
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(AppInfo... values) {
        // Each publishProgress call carries a single AppInfo, so values[0] is the whole update.
        if (listener != null) {
            listener.onAppAdd(values[0]);
            listener.onNotify();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (listener != null) listener.onFinish();
    }
}
