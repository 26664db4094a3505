package com.elsarel.antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Installs apps on the Robolectric device the way the screens find them. */
public final class TestApps {

    /** The EICAR anti-virus test file, whose MD5 the shipped signature list holds. */
    public static final byte[] EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*"
            .getBytes(StandardCharsets.US_ASCII);

    private TestApps() {
    }

    /**
     * Installs a user app with a launcher activity, the given permissions and an APK file that
     * holds the given bytes.
     */
    public static PackageInfo plant(String packageName, CharSequence label, byte[] apk, String... permissions) throws IOException {
        File file = File.createTempFile(packageName, ".apk");
        Files.write(file.toPath(), apk);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = file.getAbsolutePath();
        info.applicationInfo.publicSourceDir = file.getAbsolutePath();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, launcher);
        return info;
    }

    /**
     * Gives or takes this app's usage access, the app-op the user turns on in settings (a new
     * install has it at its default, which is no access).
     */
    public static void usageAccess(boolean given) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                given ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_DEFAULT);
    }

    /**
     * Plants an app used a minute ago for the given time in the foreground, with a running
     * process of the given pid.
     */
    public static void plantRunning(String packageName, CharSequence label, long foregroundMillis, int pid) throws IOException {
        plant(packageName, label, new byte[1]);
        long now = System.currentTimeMillis();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now)
                        .setLastTimeUsed(now - 60_000).setTotalTimeInForeground(foregroundMillis).build());
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName}));
        shadowOf(am).setProcesses(processes);
    }
}
