package com.elsarel.antivirus.pro.classes;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Stops the processes of other apps. */
public class ProcessUtil {

    private final ActivityManager activityManager;

    public ProcessUtil(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Stops the app's background processes and, when its pid is known, that process. */
    public void stopProcess(String packageName, int pid) {
        activityManager.killBackgroundProcesses(packageName);
        if (pid > 0 && pid != Process.myPid()) {
            Process.killProcess(pid);
        }
    }
}
