/*
 * Drives the privacy screens with apps planted through TestApps. The protector list rates a
 * planted app's risk, the grouped view files each app under the permission groups it requests, and
 * the app details screen marks dangerous permissions, starts an uninstall, and handles an app with
 * no permissions or no installed package. Details screens are opened by an Intent carrying the
 * "package" extra. After setup, each test idles the main looper so work posted during setup
 * finishes before anything is read. The fragment and rowOf helpers find a shown fragment by type
 * and a list row by its visible name, and fail the test when nothing matches.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.pro.tablet.FragmentsPrivacy1;
import com.elsarel.antivirus.pro.tablet.FragmentsPrivacy2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Four requested permissions: the second test declares the first three dangerous and INTERNET
     * normal, and the details list must show one row per entry.
     */
    private static final String[] TRACKER_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_CONTACTS", "android.permission.READ_SMS", "android.permission.INTERNET"};

    @Test
    public void protectorShowsAPlantedAppWithItsLevelAndUnderItsPermissionGroup() throws Exception {
        // The tracker asks for all four permissions. Brightness asks only for WRITE_SETTINGS, so
        // the two apps land in different permission groups.
        TestApps.plant("com.example.tracker", "Tracker", new byte[]{1}, TRACKER_PERMISSIONS);
        TestApps.plant("com.example.brightness", "Brightness", new byte[]{1}, "android.permission.WRITE_SETTINGS");
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Idling lets both fragments finish the work they posted during setup before their views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        View apps = fragment(activity, FragmentsPrivacy1.class).getView();
        RecyclerView list = (RecyclerView) apps;
        // RecyclerView creates child rows only during layout, so the list is measured and laid out
        // at 480 by 800 before getChildAt can reach the Tracker row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(rowOf(list, "Tracker"));
        assertEquals("High privacy risk", ((TextView) row.findViewById(R.id.description)).getText().toString());

        ExpandableListView groups = fragment(activity, FragmentsPrivacy2.class).getView().findViewById(R.id.exListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The group's count is 1 because only the tracker requests ACCESS_FINE_LOCATION.
        assertEquals("1", ((java.util.Map<?, ?>) adapter.getGroup(0)).get("count").toString()); // location
        assertEquals("com.example.tracker", adapter.getChild(0, 0));
        assertEquals(0, adapter.getChildrenCount(1)); // phone state
        // Brightness requests only WRITE_SETTINGS, so it must be the first child of group 5.
        assertEquals("com.example.brightness", adapter.getChild(5, 0)); // system settings

        // a tapped app opens its details with its permissions
        adapter.getChildView(0, 0, false, null, new FrameLayout(activity)).findViewById(R.id.cardView).performClick();
        // Building the child view with a bare FrameLayout as parent lets its card be clicked
        // without laying out the expandable list. That click must have started AppActivity.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), details.getComponent().getClassName());
        // The captured Intent is replayed into a real AppActivity, so the details screen receives
        // exactly the extras the tap produced.
        AppActivity appActivity = Robolectric.buildActivity(AppActivity.class, details).setup().get();
        assertEquals("Tracker", ((TextView) appActivity.findViewById(R.id.textView1)).getText().toString());
        RecyclerView permissions = appActivity.findViewById(R.id.recyclerView);
        // The details list holds one row for each of the tracker's four permissions.
        assertEquals(TRACKER_PERMISSIONS.length, permissions.getAdapter().getItemCount());
    }

    @Test
    public void appDetailsMarkDangerousPermissionsAndUninstallThatPackage() throws Exception {
        TestApps.plant("com.example.tracker", "Tracker", new byte[]{1}, TRACKER_PERMISSIONS);
        // the device's permission table: three dangerous permissions, location also instant as the
        // platform declares it, and a normal one
        for (String name : TRACKER_PERMISSIONS) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.labelRes = android.R.string.copy;
            // The | sits inside the false branch of the first conditional. INTERNET therefore gets
            // plain PROTECTION_NORMAL, and the other three get PROTECTION_DANGEROUS, with the
            // instant flag added only for the location permission.
            info.protectionLevel = name.endsWith("INTERNET") ? PermissionInfo.PROTECTION_NORMAL : PermissionInfo.PROTECTION_DANGEROUS
                    | (name.endsWith("LOCATION") ? PermissionInfo.PROTECTION_FLAG_INSTANT : 0);
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
        AppActivity activity = open("com.example.tracker");
        RecyclerView permissions = activity.findViewById(R.id.recyclerView);
        permissions.measure(0, 0);
        // A 1600 px tall layout leaves room for all four rows to be bound as children, so the loop
        // below sees every permission.
        permissions.layout(0, 0, 480, 1600);
        int marked = 0;
        for (int i = 0; i < permissions.getChildCount(); i++) {
            View row = permissions.getChildAt(i);
            // getCreatedFromResId reports which drawable resource the row background came from, so
            // the red selector identifies a marked row. All four permissions share the platform
            // Copy label, so the next check requires "Copy!" on exactly the red rows.
            boolean red = shadowOf(row.findViewById(R.id.layout).getBackground()).getCreatedFromResId() == R.drawable.selector_layout_red;
            assertEquals(red, ((TextView) row.findViewById(R.id.name)).getText().toString().equals("Copy!"));
            marked += red ? 1 : 0;
        }
        // Three of the four permissions are dangerous, so exactly three rows are marked. The extra
        // instant flag on location does not stop it from counting.
        assertEquals(3, marked);

        shadowOf(activity).clickMenuItem(R.id.button_delete);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.tracker"), uninstall.getData());
        // EXTRA_RETURN_RESULT asks the uninstaller to report back, and that report is what the
        // next line delivers to the screen.
        assertTrue(uninstall.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // An OK result from the uninstall must make the details screen finish.
        shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppWithoutPermissionsShowsTheEmptyViewAndAMissingPackageShowsNothing() throws Exception {
        // No permissions are passed, so the app has none to list.
        TestApps.plant("com.example.quiet", "Quiet", new byte[]{1});
        AppActivity quiet = open("com.example.quiet");
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.empty_view).getVisibility());

        // A package that was never planted leaves the screen open with an empty title and no
        // adapter on the list.
        AppActivity missing = open("com.example.gone");
        assertEquals("", ((TextView) missing.findViewById(R.id.textView1)).getText().toString());
        assertNull(((RecyclerView) missing.findViewById(R.id.recyclerView)).getAdapter());
        assertFalse(missing.isFinishing());
    }

    /**
     * Opens the details screen for the given package name through the "package" extra, then idles
     * so its posted loading has run.
     */
    private AppActivity open(String packageName) {
        Intent intent = new Intent(app, AppActivity.class).putExtra("package", packageName);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first attached fragment that is an instance of the given type. If none is
     * attached, it throws an AssertionError that names the type.
     */
    private static Fragment fragment(PrivacyActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The index returned is among the laid-out children, not the adapter position, so only rows
     * that layout has created can be found.
     */
    private static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
