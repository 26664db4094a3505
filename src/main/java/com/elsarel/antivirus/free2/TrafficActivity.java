/*
 * Sums each uid's received and sent bytes over Wi-Fi and mobile networks for the past 30 days. It
 * keeps the installed non-system apps whose uid has traffic, sorts them by total bytes, highest
 * first, and hands them to AppsSizeActivity.showApps with a text giving both figures for each app.
 * Without usage access it opens the intro with next_activity 1001 instead.
 */
package com.elsarel.antivirus.free2;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import com.elsarel.antivirus.intro.UsageStatsIntroActivity;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user apps with the bytes they received and sent over Wi-Fi and mobile networks in the
 * last 30 days, most first. Other apps' traffic is read through usage access.
 */
public class TrafficActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionsMaster.hasPermissionForUsageStats(this)) {
            startActivity(new Intent(this, UsageStatsIntroActivity.class).putExtra("next_activity", 1001));
            finish();
            return;
        }
        // received and sent bytes by uid
        final Map<Integer, long[]> traffic = new HashMap<>();
        NetworkStatsManager nsm = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        long end = System.currentTimeMillis();
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // 30L makes the product a long: 30 days is 2,592,000,000 ms, beyond the int maximum of
            // 2,147,483,647. A null subscriber is passed to querySummary, and try-with-resources
            // closes each NetworkStats.
            try (NetworkStats stats = nsm.querySummary(type, null, end - 30L * 24 * 60 * 60 * 1000, end)) {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (stats.getNextBucket(bucket)) {
                    long[] sum = traffic.get(bucket.getUid());
                    // Buckets of one uid, from both network types, add into one pair: index 0
                    // holds received bytes, index 1 sent bytes.
                    if (sum == null) traffic.put(bucket.getUid(), sum = new long[2]);
                    sum[0] += bucket.getRxBytes();
                    sum[1] += bucket.getTxBytes();
                }
            } catch (Exception e) {
                // a network the device can't report on is left out
            }
        }

        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
            // Apps sharing a uid all show the same pooled figures. The containsKey check ensures
            // traffic.get(app.uid) is non-null in the sort and in the row text.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && traffic.containsKey(app.uid)) apps.add(app);
        }
        // Comparing b before a sorts in descending order: with totals of 5 and 9, the app with 9
        // comes first.
        Collections.sort(apps, (a, b) -> Long.compare(total(traffic.get(b.uid)), total(traffic.get(a.uid))));
        AppsSizeActivity.showApps(this, R.string.menus_traffic_monitor, apps, app -> getString(R.string.traffic_figures,
                Formatter.formatShortFileSize(this, traffic.get(app.uid)[0]),
                Formatter.formatShortFileSize(this, traffic.get(app.uid)[1])));
    }

    private static long total(long[] sum) {
        return sum[0] + sum[1];
    }
}
