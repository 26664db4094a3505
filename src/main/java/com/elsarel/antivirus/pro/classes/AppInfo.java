package com.elsarel.antivirus.pro.classes;

import android.graphics.drawable.Drawable;

/** One app as the lists show it. */
public class AppInfo {

    public String name;
    public String packageName;
    public Drawable icon;
    public String description;
    /** Privacy level: "L", "M" or "H". */
    public String privacy;
    public int pid;

    public String getPackageName() {
        return packageName;
    }

    public int getPid() {
        return pid;
    }
}
