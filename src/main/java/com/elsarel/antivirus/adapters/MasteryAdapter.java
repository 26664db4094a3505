/*
 * Builds one list row per entry of a list of running processes or usage-stats records, resolving
 * each entry's package name through the PackageManager to an app label, icon and status line.
 * While rows are drawn, each installed non-system app judged closable is recorded in the shared
 * unwanted list: every such app when no internet check is asked for, otherwise only those that
 * request the INTERNET permission. getListOfUnwanted returns that list without this app's own
 * package, and it only reflects rows that getView has already rendered.
 */
package com.elsarel.antivirus.adapters;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsarel.antivirus.free.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasteryAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Entries must be ActivityManager.RunningAppProcessInfo or UsageStats, because getView casts
     * anything that is not the first type to the second.
     */
    private final List<?> values;
    private final PackageManager pm ;
    /**
     * When false, every installed non-system app is marked for closing; when true, only those
     * whose requested permissions include INTERNET.
     */
    private boolean needInternetPermission;
    /**
     * Package names collected by getView; the contains checks keep each name in it once, and
     * nothing here ever removes entries except this app's own package.
     */
    private ArrayList<String> unwanted;

    public MasteryAdapter(Context context, List<?> values, boolean needInternetPermission) {
        this.unwanted = new ArrayList<>();
        this.context = context;
        this.values = values;
        this.pm = context.getPackageManager();
        this.needInternetPermission = needInternetPermission;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.row_mastery, parent, false);
        ImageView thumb = rowView.findViewById(R.id.thumbnail);
        TextView name = rowView.findViewById(R.id.name);
        TextView subname = rowView.findViewById(R.id.subname);
        Object elem = this.getItem(position);
        String pName;
        if (elem instanceof ActivityManager.RunningAppProcessInfo) {
            // The process name is used as the package name for the lookup below.
            pName = ((ActivityManager.RunningAppProcessInfo)elem).processName;
        } else {
            pName = ((UsageStats)elem).getPackageName();
        }
        ApplicationInfo ainfo = null;
        try {
            ainfo = pm.getApplicationInfo(pName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appname = "(unknown)";
        if (ainfo != null)
            appname = pm.getApplicationLabel(ainfo).toString();
        // An empty label also falls back to "(unknown)".
        name.setText(appname.length() > 0 ? appname : "(unknown)");
        if (ainfo != null) {
            thumb.setImageDrawable(ainfo.loadIcon(pm));
            // Apps carrying either FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP count as system apps, so
            // a preinstalled app that has been updated is still shown in green and never queued
            // for closing.
            if ((ainfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                subname.setText("System app");
                subname.setTextColor(context.getResources().getColor(R.color.review_green));
            } else {
                if (!this.needInternetPermission) {
                    subname.setText("App will be closed");

                    if (!unwanted.contains(pName))
                        unwanted.add(pName);

                } else {
                    try {
                        // If this lookup fails, the status text stays unset but the red colour
                        // below is still applied.
                        PackageInfo pI = pm.getPackageInfo(ainfo.packageName, PackageManager.GET_PERMISSIONS);
                        // requestedPermissions is null when the app requests no permissions
                        ArrayList<String> list = pI.requestedPermissions != null
                                ? new ArrayList<>(Arrays.asList(pI.requestedPermissions))
                                : new ArrayList<String>();
                        if (list.contains("android.permission.INTERNET")) {
                            subname.setText("App will be closed");

                            if (!unwanted.contains(pName))
                                unwanted.add(pName);

                        } else
                            subname.setText("App will not be closed");

                    } catch (PackageManager.NameNotFoundException e) {

                    }
                }

                // Red is used for both "will be closed" and "will not be closed".
                subname.setTextColor(context.getResources().getColor(R.color.holo_red_dark));
            }
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return this.values.size();
    }

    @Override
    public Object getItem(int position) {
        return this.values.get(position);
    }

    /**
     * Drops this app's own package so it never lists itself, then returns the live field rather
     * than a copy, so the caller sees later additions too.
     */
    public ArrayList<String> getListOfUnwanted() {
        unwanted.remove(context.getPackageName());
        return unwanted;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
