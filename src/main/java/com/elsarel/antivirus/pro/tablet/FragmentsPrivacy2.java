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

/**
 * Tablet privacy screen that groups installed, non-system launchable apps by the sensitive
 * permissions they request, with one expandable group per category.
 */
public class FragmentsPrivacy2 extends Fragment {

    public FragmentsPrivacy2() {
    }

    /**
     * Stores the position in the argument bundle so the framework hands it back when it recreates
     * the fragment; the shown code never reads it.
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
        View rootView = inflater.inflate(
                R.layout.activity_privacy2, container, false);

        ExpandableListView exl = rootView.findViewById(R.id.exListView);
        // Two parallel lists: index i of listgroups holds the package names for the header at
        // index i of listgroups2. They must be filled in the same order.
        ArrayList<ArrayList<String>> listgroups = new ArrayList<ArrayList<String>>();
        ArrayList<HashMap<String, Object>> listgroups2 = new ArrayList<HashMap<String, Object>>();

        // Each header map holds a display name, an app count and an icon resource id. The count is
        // stored as an Object, so it is read back through toString() and parseInt before it is
        // incremented.
        HashMap<String, Object> listOriginal = new HashMap<String, Object>();
        listOriginal.put("name", getResources().getString(R.string.permission_text_1));
        listOriginal.put("count", 0);
        listOriginal.put("drawable", R.drawable.icn_location_dark);

        HashMap<String, Object> listOriginal6 = new HashMap<String, Object>();
        listOriginal6.put("name", getResources().getString(R.string.permission_text_2));
        listOriginal6.put("count", 0);
        listOriginal6.put("drawable", R.drawable.icn_tag_dark);

        HashMap<String, Object> listOriginal7 = new HashMap<String, Object>();
        listOriginal7.put("name", getResources().getString(R.string.permission_text_3));
        listOriginal7.put("count", 0);
        listOriginal7.put("drawable", R.drawable.icn_dialog_dark);

        HashMap<String, Object> listOriginal8 = new HashMap<String, Object>();
        listOriginal8.put("name", getResources().getString(R.string.permission_text_4));
        listOriginal8.put("count", 0);
        listOriginal8.put("drawable", R.drawable.icn_contact_dark);

        HashMap<String, Object> listOriginal9 = new HashMap<String, Object>();
        listOriginal9.put("name", getResources().getString(R.string.permission_text_5));
        listOriginal9.put("count", 0);
        listOriginal9.put("drawable", R.drawable.icn_pad_dark);

        HashMap<String, Object> listOriginal10 = new HashMap<String, Object>();
        listOriginal10.put("name", getResources().getString(R.string.permission_text_6));
        listOriginal10.put("count", 0);
        listOriginal10.put("drawable", R.drawable.icn_settings_dark);

        HashMap<String, Object> listOriginal12 = new HashMap<String, Object>();
        listOriginal12.put("name", getResources().getString(R.string.permission_text_7));
        listOriginal12.put("count", 0);
        listOriginal12.put("drawable", R.drawable.icn_web_dark);

        HashMap<String, Object> listOriginal13 = new HashMap<String, Object>();
        listOriginal13.put("name", getResources().getString(R.string.permission_text_8));
        listOriginal13.put("count", 0);
        listOriginal13.put("drawable", R.drawable.icn_sms_send);

        // Package names per category. Each name is added at most once, so a group's count always
        // equals the size of its list.
        ArrayList<String> ACCESS_COURSE = new ArrayList<String>();
        ArrayList<String> READ_PHONE_STATE = new ArrayList<String>();
        ArrayList<String> READ_SMS = new ArrayList<String>();
        ArrayList<String> READ_CONTACTS = new ArrayList<String>();
        ArrayList<String> EXTERNAL_STORAGE = new ArrayList<String>();
        ArrayList<String> WRITE_SETTINGS = new ArrayList<String>();
        ArrayList<String> INTERNET = new ArrayList<String>();
        ArrayList<String> WRITE_SMS = new ArrayList<String>();


        PackageInfo packageInfo;
        // Launcher activities are queried, so only apps with a launcher entry are counted. A
        // package with several launcher activities is resolved more than once, and the contains()
        // checks below stop it being counted twice.
        PackageManager pm = getActivity().getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> fruitList = pm.queryIntentActivities(mainIntent, 0);
        // FLAG_SYSTEM is bit 0, so comparing the masked value to 1 is the same as testing for a
        // nonzero value.
        for (ResolveInfo ri : fruitList) {
            // Skip system apps
            if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                continue;
            }

            String[] requestedPermissions = new String[0];
            try {

                packageInfo = pm.getPackageInfo(ri.activityInfo.packageName, PackageManager.GET_PERMISSIONS);
                requestedPermissions = packageInfo.requestedPermissions;
                // Packages that request no permissions report null rather than an empty array, so
                // they are skipped here.
                if (requestedPermissions == null) {
                    continue;
                }
                // Permissions that map to the same group, such as fine and coarse location or
                // READ_SMS and RECEIVE_SMS, still count the app only once because of the
                // contains() guard.
                for (String p : requestedPermissions) {
                    switch (p) {
                        case "android.permission.ACCESS_FINE_LOCATION":
                        case "android.permission.ACCESS_COARSE_LOCATION":
                            if (!ACCESS_COURSE.contains(packageInfo.packageName)) {
                                ACCESS_COURSE.add(packageInfo.packageName);
                                listOriginal.put("count", Integer.parseInt(listOriginal.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.READ_PHONE_STATE":
                            if (!READ_PHONE_STATE.contains(packageInfo.packageName)) {
                                READ_PHONE_STATE.add(packageInfo.packageName);
                                listOriginal6.put("count", Integer.parseInt(listOriginal6.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.READ_SMS":
                        case "android.permission.RECEIVE_SMS":
                            if (!READ_SMS.contains(packageInfo.packageName)) {
                                READ_SMS.add(packageInfo.packageName);
                                listOriginal7.put("count", Integer.parseInt(listOriginal7.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.READ_CONTACTS":
                            if (!READ_CONTACTS.contains(packageInfo.packageName)) {
                                READ_CONTACTS.add(packageInfo.packageName);
                                listOriginal8.put("count", Integer.parseInt(listOriginal8.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.GET_ACCOUNTS":
                            // GET_ACCOUNTS fills the fifth group, whose header uses
                            // permission_text_5 and the pad icon.
                            if (!EXTERNAL_STORAGE.contains(packageInfo.packageName)) {
                                EXTERNAL_STORAGE.add(packageInfo.packageName);
                                listOriginal9.put("count", Integer.parseInt(listOriginal9.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.WRITE_SETTINGS":
                            if (!WRITE_SETTINGS.contains(packageInfo.packageName)) {
                                WRITE_SETTINGS.add(packageInfo.packageName);
                                listOriginal10.put("count", Integer.parseInt(listOriginal10.get("count").toString()) + 1);
                            }
                            break;
                        case "android.permission.INTERNET":
                            if (!INTERNET.contains(packageInfo.packageName)) {
                                INTERNET.add(packageInfo.packageName);
                                listOriginal12.put("count", Integer.parseInt(listOriginal12.get("count").toString()) + 1);
                            }
                            break;

                        case "android.permission.SEND_SMS":
                            if (!WRITE_SMS.contains(packageInfo.packageName)) {
                                WRITE_SMS.add(packageInfo.packageName);
                                listOriginal13.put("count", Integer.parseInt(listOriginal13.get("count").toString()) + 1);
                            }
                            break;

                    }
                }


            } catch (PackageManager.NameNotFoundException e) {

            }


        }
        // The order of these lists must match the order of the headers added to listgroups2 below.
        listgroups.add(ACCESS_COURSE);
        listgroups.add(READ_PHONE_STATE);
        listgroups.add(READ_SMS);
        listgroups.add(READ_CONTACTS);
        listgroups.add(EXTERNAL_STORAGE);
        listgroups.add(WRITE_SETTINGS);
        listgroups.add(INTERNET);
        listgroups.add(WRITE_SMS);

        listgroups2.add(listOriginal);
        listgroups2.add(listOriginal6);
        listgroups2.add(listOriginal7);
        listgroups2.add(listOriginal8);
        listgroups2.add(listOriginal9);
        listgroups2.add(listOriginal10);
        listgroups2.add(listOriginal12);
        listgroups2.add(listOriginal13);

        // The adapter receives the headers first and then the child lists, aligned by index.
        ExpListView adapter = new ExpListView(getActivity(), listgroups2, listgroups);
        exl.setAdapter(adapter);
        return rootView;
    }
}
