/*
 * Builds a privacy screen that sorts the device's launchable, non-system apps under eight
 * sensitive permissions they request. onCreateView makes one header map per permission group
 * (display name, running count, icon) and one list of package names per group. It then asks the
 * package manager for launcher activities, reads each app's requested permissions, and records
 * each matching package once per group while bumping that group's count. The two parallel lists
 * are finally handed to an ExpListView adapter on the expandable list. newInstance is the factory
 * that stores a position argument before the fragment is shown.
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
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.elsarel.antivirus.adapters.ExpListView;
import com.elsarel.antivirus.free.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentsPrivacy2 extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restore.
     */
    public FragmentsPrivacy2() {
    }

    /**
     * The position goes into the arguments bundle rather than a field, because arguments survive
     * when the framework recreates the fragment with the no-argument constructor.
     */
    public static FragmentsPrivacy2 newInstance(int position) {
        FragmentsPrivacy2 f = new FragmentsPrivacy2();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.activity_privacy2, container, false);

        ExpandableListView exl = rootView.findViewById(R.id.exListView);
        // Two parallel lists: index i of children holds the package names for the header at
        // index i of groups. They must be filled in the same order.
        ArrayList<ArrayList<String>> children = new ArrayList<ArrayList<String>>();
        ArrayList<HashMap<String, Object>> groups = new ArrayList<HashMap<String, Object>>();

        // Each header map carries three keys: "name" (localized label), "count" (starts as boxed
        // Integer 0 and grows by one per distinct package) and "drawable" (icon resource id).
        HashMap<String, Object> locationGroup = new HashMap<String, Object>();
        locationGroup.put("name", getResources().getString(R.string.permission_text_1));
        locationGroup.put("count", 0);
        locationGroup.put("drawable", R.drawable.icn_location_dark);

        HashMap<String, Object> phoneStateGroup = new HashMap<String, Object>();
        phoneStateGroup.put("name", getResources().getString(R.string.permission_text_2));
        phoneStateGroup.put("count", 0);
        phoneStateGroup.put("drawable", R.drawable.icn_tag_dark);

        HashMap<String, Object> readSmsGroup = new HashMap<String, Object>();
        readSmsGroup.put("name", getResources().getString(R.string.permission_text_3));
        readSmsGroup.put("count", 0);
        readSmsGroup.put("drawable", R.drawable.icn_dialog_dark);

        HashMap<String, Object> contactsGroup = new HashMap<String, Object>();
        contactsGroup.put("name", getResources().getString(R.string.permission_text_4));
        contactsGroup.put("count", 0);
        contactsGroup.put("drawable", R.drawable.icn_contact_dark);

        HashMap<String, Object> accountsGroup = new HashMap<String, Object>();
        accountsGroup.put("name", getResources().getString(R.string.permission_text_5));
        accountsGroup.put("count", 0);
        accountsGroup.put("drawable", R.drawable.icn_pad_dark);

        HashMap<String, Object> settingsGroup = new HashMap<String, Object>();
        settingsGroup.put("name", getResources().getString(R.string.permission_text_6));
        settingsGroup.put("count", 0);
        settingsGroup.put("drawable", R.drawable.icn_settings_dark);

        HashMap<String, Object> internetGroup = new HashMap<String, Object>();
        internetGroup.put("name", getResources().getString(R.string.permission_text_7));
        internetGroup.put("count", 0);
        internetGroup.put("drawable", R.drawable.icn_web_dark);

        HashMap<String, Object> sendSmsGroup = new HashMap<String, Object>();
        sendSmsGroup.put("name", getResources().getString(R.string.permission_text_8));
        sendSmsGroup.put("count", 0);
        sendSmsGroup.put("drawable", R.drawable.icn_sms_send);

        // One list per header, in matching order; each holds distinct package names of apps
        // requesting that group's permissions.
        ArrayList<String> LOCATION = new ArrayList<String>();
        ArrayList<String> READ_PHONE_STATE = new ArrayList<String>();
        ArrayList<String> READ_SMS = new ArrayList<String>();
        ArrayList<String> READ_CONTACTS = new ArrayList<String>();
        ArrayList<String> GET_ACCOUNTS = new ArrayList<String>();
        ArrayList<String> WRITE_SETTINGS = new ArrayList<String>();
        ArrayList<String> INTERNET = new ArrayList<String>();
        ArrayList<String> SEND_SMS = new ArrayList<String>();


        PackageInfo packageInfo;
        PackageManager pm = getActivity().getPackageManager();
        // Only apps with a launcher entry are examined. An app with several launcher activities
        // shows up once per activity here, which is one reason every add below first checks
        // contains.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherActivities = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : launcherActivities) {
            // Skip system apps
            if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }

            String[] requestedPermissions = new String[0];
            try {

                // GET_PERMISSIONS is what makes requestedPermissions populated. It stays null for
                // an app that requests none, and such an app is skipped.
                packageInfo = pm.getPackageInfo(ri.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
                requestedPermissions = packageInfo.requestedPermissions;
                if (requestedPermissions == null) {
                    continue;
                }
                // Permissions outside the listed cases fall through the switch and are ignored.
                // Several permissions can map to one group, and the contains checks keep each
                // package counted once per group.
                for (String p : requestedPermissions) {
                    switch (p) {
                        case "android.permission.ACCESS_FINE_LOCATION":
                        case "android.permission.ACCESS_COARSE_LOCATION":
                            if (!LOCATION.contains(packageInfo.packageName)) {
                                LOCATION.add(packageInfo.packageName);
                                // The count is stored as Object, so it is turned back into an int
                                // via toString and parseInt, then incremented and boxed again.
                                // Example: an app requesting both fine and coarse location adds
                                // itself on the first match (count 0 to 1); the second match finds
                                // it already listed, so the count stays 1.
                                locationGroup.put("count", Integer.parseInt(locationGroup.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.READ_PHONE_STATE":
                            if (!READ_PHONE_STATE.contains(packageInfo.packageName)) {
                                READ_PHONE_STATE.add(packageInfo.packageName);
                                phoneStateGroup.put("count", Integer.parseInt(phoneStateGroup.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.READ_SMS":
                        // Reading and receiving SMS share one group, so an app holding both
                        // appears there once.
                        case "android.permission.RECEIVE_SMS":
                            if (!READ_SMS.contains(packageInfo.packageName)) {
                                READ_SMS.add(packageInfo.packageName);
                                readSmsGroup.put("count", Integer.parseInt(readSmsGroup.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.READ_CONTACTS":
                            if (!READ_CONTACTS.contains(packageInfo.packageName)) {
                                READ_CONTACTS.add(packageInfo.packageName);
                                contactsGroup.put("count", Integer.parseInt(contactsGroup.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.GET_ACCOUNTS":
                            if (!GET_ACCOUNTS.contains(packageInfo.packageName)) {
                                GET_ACCOUNTS.add(packageInfo.packageName);
                                accountsGroup.put("count", Integer.parseInt(accountsGroup.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.WRITE_SETTINGS":
                            if (!WRITE_SETTINGS.contains(packageInfo.packageName)) {
                                WRITE_SETTINGS.add(packageInfo.packageName);
                                settingsGroup.put("count", Integer.parseInt(settingsGroup.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.INTERNET":
                            if (!INTERNET.contains(packageInfo.packageName)) {
                                INTERNET.add(packageInfo.packageName);
                                internetGroup.put("count", Integer.parseInt(internetGroup.get("count").toString()) + 1);
                            }
                            break;

                        // Sending SMS has its own group, separate from the read/receive group, so
                        // an app can appear in both.
                        case "android.permission.SEND_SMS":
                            if (!SEND_SMS.contains(packageInfo.packageName)) {
                                SEND_SMS.add(packageInfo.packageName);
                                sendSmsGroup.put("count", Integer.parseInt(sendSmsGroup.get("count").toString()) + 1);
                            }
                            break;

                    }
                }


            } catch (PackageManager.NameNotFoundException e) {

            }


        }
        // The order of these lists must match the order of the headers added to groups below.
        children.add(LOCATION);
        // Each list is added by reference. Its contents are already final, because the scan above
        // has finished.
        children.add(READ_PHONE_STATE);
        children.add(READ_SMS);
        children.add(READ_CONTACTS);
        children.add(GET_ACCOUNTS);
        children.add(WRITE_SETTINGS);
        children.add(INTERNET);
        children.add(SEND_SMS);

        // Header order must match the children order above, location first and send SMS last, so
        // header i expands to list i.
        groups.add(locationGroup);
        groups.add(phoneStateGroup);
        groups.add(readSmsGroup);
        groups.add(contactsGroup);
        groups.add(accountsGroup);
        groups.add(settingsGroup);
        groups.add(internetGroup);
        groups.add(sendSmsGroup);

        // The adapter gets the headers and child lists together; a header's "count" equals the
        // size of its child list, because both change only inside the same contains-guarded block.
        ExpListView adapter = new ExpListView(getActivity(), groups, children);
        exl.setAdapter(adapter);
        return rootView;
    }
}
