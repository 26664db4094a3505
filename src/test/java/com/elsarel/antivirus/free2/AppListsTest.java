/*
 * Checks the traffic, application manager and apps size screens after apps have been planted
 * through TestApps, then reads back what each list shows. The traffic test registers proxies for
 * the network-statistics binder service, so the screen's per-uid query returns set byte counts.
 * The manager test plants usage stats and running processes, and it runs AsyncTask work inline.
 * The size test relies only on the lengths of the planted APK files. Each test builds its activity
 * with setup(), then reads the RecyclerView rows through rows() or reads the ListView adapter
 * directly.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.pro.classes.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Traffic monitor, application manager and apps size: planted apps with their figures. */
@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /** The shown rows as "name: figure", in order. */
    private static List<String> rows(RecyclerView list) {
        // Only attached children are read, so the result is in child order from the top, and rows
        // outside the laid-out views are not collected.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold TextViews with ids name and description; if a row lacks one,
            // findViewById returns null and this line throws.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.description)).getText());
        }
        return rows;
    }

    @Test
    public void trafficListsTheAppsWithTheBytesTheyMovedOverWifi() throws Exception {
        TestApps.usageAccess(true);
        // The uids 10001 and 10002 tie each app to its entries in the network stats below.
        TestApps.plant("com.example.mail", "Mail", new byte[1]).applicationInfo.uid = 10001;
        TestApps.plant("com.example.video", "Video", new byte[1]).applicationInfo.uid = 10002;
        // the system's network statistics: Wi-Fi traffic by uid, no mobile traffic
        NetworkStats wifi = new NetworkStats(0, 2)
                .insertEntry("wlan0", 10001, 0, 0, 2_000, 2, 1_000, 1, 0)
                .insertEntry("wlan0", 10002, 0, 0, 3_000_000, 30, 1_000_000, 10, 0);
        // The session answers getSummaryForAllUid with the Wi-Fi stats when the template's match
        // rule is MATCH_WIFI, and with an empty NetworkStats otherwise. Every other method returns
        // null.
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INetworkStatsSession.class}, (proxy, method, args) ->
                        method.getName().equals("getSummaryForAllUid") ? (((NetworkTemplate) args[0]).getMatchRule()
                                == NetworkTemplate.MATCH_WIFI ? wifi : new NetworkStats(0, 0)) : null);
        // This runs before the activity is built, so the screen's openSessionForUsageStats call
        // reaches the session above.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class,
                (INetworkStatsService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{INetworkStatsService.class},
                        (proxy, method, args) -> method.getName().equals("openSessionForUsageStats") ? session : null));

        TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        // The insertEntry arguments are received bytes then sent bytes. Mail's 2,000 and 1,000
        // show as 2.0 kB and 1.0 kB, and Video's 3,000,000 shows as 3.0 MB, so units step by 1000.
        // Video, which moved more, is expected first.
        assertEquals(Arrays.asList("Video: Received 3.0 MB, sent 1.0 MB", "Mail: Received 2.0 kB, sent 1.0 kB"),
                rows(activity.findViewById(R.id.recyclerView)));
    }

    @Test
    public void applicationManagerListsTheAppsRunMostUsedFirst() throws Exception {
        TestApps.usageAccess(true);
        // Notes has 60,000 ms in the foreground and Maps has 600,000; neither pid is checked here.
        TestApps.plantRunning("com.example.notes", "Notes", 60_000, 0);
        TestApps.plantRunning("com.example.maps", "Maps", 600_000, 0);
        // AsyncTask bodies run on the calling thread, so the background load finishes without a
        // worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ProductivityActivity activity = Robolectric.buildActivity(ProductivityActivity.class).setup().get();
        // Idling runs the posted results that fill the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Maps is expected ahead of Notes, matching its tenfold foreground time.
        assertEquals("Maps", ((AppInfo) list.getAdapter().getItem(0)).name);
        assertEquals("Notes", ((AppInfo) list.getAdapter().getItem(1)).name);
    }

    @Test
    public void appsSizeListsTheAppsLargestFirst() throws Exception {
        // The only sizes this screen can read are the planted file lengths: 2,000 and 50,000
        // bytes.
        TestApps.plant("com.example.small", "Small", new byte[2_000]);
        TestApps.plant("com.example.big", "Big", new byte[50_000]);

        AppsSizeActivity activity = Robolectric.buildActivity(AppsSizeActivity.class).setup().get();
        List<String> rows = rows(activity.findViewById(R.id.recyclerView));
        // 50,000 bytes show as "50 kB" with no decimal, while 2,000 bytes show as "2.0 kB". Other
        // packages on the device may also be listed, so the test checks only that Big is present
        // and comes before Small.
        assertTrue(rows.indexOf("Big: 50 kB") >= 0);
        assertTrue(rows.indexOf("Big: 50 kB") < rows.indexOf("Small: 2.0 kB"));
    }
}
