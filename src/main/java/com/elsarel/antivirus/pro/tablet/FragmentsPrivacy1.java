/*
 * Builds its list once, in onCreateView on the main thread. It asks the package manager for every
 * activity that answers the launcher intent and keeps the first hit of each non-system package. It
 * then reads that package's requested permissions and turns the count of sensitive ones into a
 * level letter and a matching description. The resulting AppInfo list goes to a PrivacyAdapter on
 * the RecyclerView that the layout inflates as its root.
 */
package com.elsarel.antivirus.pro.tablet;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.adapters.PrivacyAdapter;
import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launchable user apps, each with a privacy level worked out from the sensitive permissions
 * it requests.
 */
public class FragmentsPrivacy1 extends Fragment {

    /** Permissions that reach private data: location, phone state, messages, contacts, accounts. */
    private static final List<String> SENSITIVE = Arrays.asList(
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.READ_PHONE_STATE", "android.permission.READ_SMS",
            "android.permission.RECEIVE_SMS", "android.permission.SEND_SMS",
            "android.permission.READ_CONTACTS", "android.permission.GET_ACCOUNTS");

    /** "L" with no sensitive permission, "M" with one or two, "H" with three or more. */
    private static String privacyLevel(String[] permissions) {
        // Counting is by exact string match against SENSITIVE, so a permission outside that list
        // adds nothing.
        int sensitive = 0;
        // requestedPermissions is null for a package that requests none, which gives level L.
        if (permissions != null) {
            for (String permission : permissions) {
                if (SENSITIVE.contains(permission)) {
                    sensitive++;
                }
            }
        }
        // For example, fine location plus READ_CONTACTS gives 2 and so M; adding SEND_SMS makes 3
        // and so H.
        return sensitive == 0 ? "L" : sensitive < 3 ? "M" : "H";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, or this cast throws.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_privacy1, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        PackageManager pm = requireContext().getPackageManager();
        // Launcher activities are the query target, so apps without a home-screen entry are not
        // listed.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        ArrayList<String> listed = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(mainIntent, 0)) {
            // a package with several launcher activities is listed once
            if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || listed.contains(ri.activityInfo.packageName)) {
                continue;
            }
            // The name is recorded before the lookup, so a package whose info cannot be read is
            // not tried again for its other launcher activities.
            listed.add(ri.activityInfo.packageName);
            try {
                // GET_PERMISSIONS makes requestedPermissions filled in, which privacyLevel reads.
                PackageInfo packageInfo = pm.getPackageInfo(ri.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
                AppInfo app = new AppInfo();
                app.packageName = packageInfo.packageName;
                app.name = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                app.icon = pm.getApplicationIcon(packageInfo.applicationInfo);
                app.privacy = privacyLevel(packageInfo.requestedPermissions);
                // Any letter other than H or M, that is L, falls through to the low description.
                app.description = getString(app.privacy.equals("H") ? R.string.privacy_level_high
                        : app.privacy.equals("M") ? R.string.privacy_level_medium : R.string.privacy_level_low);
                apps.add(app);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // The apps keep the order queryIntentActivities returned them in; no sorting is done.
        list.setAdapter(new PrivacyAdapter(apps));
        return list;
    }
}
