package com.elsarel.antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Installs apps on the Robolectric device the way the screens find them. */
public final class TestApps {

    private TestApps() {
    }

    /**
     * Installs a user app with a launcher activity, the given permissions and an APK file that
     * holds the given bytes.
     */
    public static PackageInfo plant(String packageName, String label, byte[] apk, String... permissions) throws IOException {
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
}
