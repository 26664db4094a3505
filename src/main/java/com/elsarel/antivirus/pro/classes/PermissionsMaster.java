package com.elsarel.antivirus.pro.classes;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the grants the screens need. Code 104 is storage access, code 115 usage
 * access.
 */
public class PermissionsMaster {

    public static final int STORAGE = 104;
    public static final int USAGE_STATS = 115;

    public static String[] getPermissionsList(int code) {
        if (code == STORAGE) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[0];
    }

    /**
     * True when every grant of the code is held. With request set and an activity as context,
     * missing runtime permissions are asked for.
     */
    public static boolean checkPermissions(Context context, int code, boolean request) {
        if (code == USAGE_STATS) {
            // usage access is an app-op the user turns on in settings, not a runtime permission
            return hasPermissionForUsageStats(context);
        }
        for (String permission : getPermissionsList(code)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (request && context instanceof Activity) {
                    ActivityCompat.requestPermissions((Activity) context, getPermissionsList(code), code);
                }
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissionForUsageStats(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** From Android 11 on all files are read with "all files access", before with the storage permissions. */
    public static boolean hasPermissionForStorage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return checkPermissions(context, STORAGE, false);
    }

    /** Opens the "all files access" setting, whose return the launcher reports, or asks for the storage permissions. */
    public static void requestPermissionForStorage(Activity activity, ActivityResultLauncher<Intent> launcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            launcher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            checkPermissions(activity, STORAGE, true);
        }
    }
}
