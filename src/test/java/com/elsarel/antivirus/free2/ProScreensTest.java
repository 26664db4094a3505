/*
 * Exercises the paid screens. A purchase goes through a store that TestStore switches between paid
 * and unpaid, then the recommendations, running-app closer, ad detector and app manager screens
 * are opened, each only after becomePro has turned the stored "isPro" flag on. The After hook puts
 * the store back to unpaid so one test's payment cannot carry into the next. Purchase state is
 * read back from AppPreferences, where the purchase screen and the licence check keep it.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannedString;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestStore;
import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.pro.classes.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unpay() {
        // Runs after every test, including failed ones, so the store always starts the next test
        // unpaid.
        TestStore.unpay();
    }

    /** Taps the first offer on the purchase screen and returns the screen. */
    private PActivity buyFirstOffer() {
        PActivity activity = Robolectric.buildActivity(PActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        // The grid must offer exactly two items. After the first is tapped, the looper is idled so
        // the store's answer is handled before the screen is returned.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private boolean isPro() {
        // False is the default, so a missing key counts as not Pro.
        return new AppPreferences(app).getBoolean("isPro", false);
    }

    /** As a test can: the store answers paid, and the purchase screen turns Pro on. */
    private void becomePro() {
        TestStore.pay();
        PActivity activity = buyFirstOffer();
        // Both checks pin down the paid path: the flag is set and the purchase screen closes
        // itself.
        assertTrue(isPro());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidPurchaseLeavesProOffAndTheLicenceCheckFindsNone() {
        // Without TestStore.pay the store answers unpaid. The flag stays off, the screen stays
        // open, and the pro_not_bought toast is shown.
        PActivity activity = buyFirstOffer();
        assertFalse(isPro());
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.pro_not_bought), ShadowToast.getTextOfLatestToast());

        // The licence check then finds no purchase, toasts that exact message and leaves the flag
        // off.
        new FlavourUtils().checkLicenses(app);
        assertEquals("No PRO licenses. Try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(isPro());
    }

    @Test
    public void recommendationsWarnOfWhatIsNotAsRecommended() {
        becomePro();
        // With adb switched on and a last update recorded, the first four rows must show warning,
        // OK, warning, OK in that order.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        new AppPreferences(app).putString("lastUpdate", "today");

        RecommendationsActivity activity = Robolectric.buildActivity(RecommendationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int[] icons = {R.drawable.icn_warning_flat, R.drawable.icn_ok_green, R.drawable.icn_warning_flat, R.drawable.icn_ok_green};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.list_image);
            // The row index is part of the failure message, so a mismatch names the row whose icon
            // differs.
            assertEquals("row " + i, icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void masteryClosesARunningApp() throws Exception {
        becomePro();
        // The planted running app must appear by its label "Game" as the first row of the list.
        TestApps.plantRunning("com.example.game", new SpannedString("Game"), 60_000, 4242);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        MActivity activity = Robolectric.buildActivity(MActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals("Game", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        // The button asks the ActivityManager to kill that package's background processes, which
        // the shadow records, and then the screen finishes.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detectorListsOnlyAnAppWithAKnownAdScreen() throws Exception {
        becomePro();
        TestApps.plant("com.example.torch", "Torch", new byte[1]);
        // Only Torch gets an activity with the class name the detector matches. Notes has none, so
        // the list must hold exactly one row.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.torch", "com.chartboost.sdk.CBImpressionActivity"));
        TestApps.plant("com.example.notes", "Notes", new byte[1]);

        DetectorActivity activity = Robolectric.buildActivity(DetectorActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Torch", ((TextView) list.getChildAt(0).findViewById(R.id.textChild)).getText().toString());
        // Tapping the row must open app details for that same package through the "package" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.torch", details.getStringExtra("package"));
    }

    @Test
    public void appManagerOpensAnAppsDetailsOrItsUninstall() throws Exception {
        becomePro();
        TestApps.plant("com.example.notes", "Notes", new byte[1]);

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.listView);
        // Walks every adapter item and keeps the last position whose text is "Notes". The position
        // stays -1 if none matches.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            position = "Notes".equals(list.getAdapter().getItem(i).toString()) ? i : position;
        }
        // The click opens a dialog. Item 0 leads to the app's details, and item 1, used further
        // down, leads to its uninstall.
        list.performItemClick(null, position, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.notes", details.getStringExtra("package"));

        list.performItemClick(null, position, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        // back from the uninstall, the app is no longer listed
        int listed = list.getAdapter().getCount();
        // The package is removed as an uninstall would remove it, so the reload that follows has
        // one app fewer to list.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        // Pausing and resuming the activity makes the screen rebuild its list from the package
        // manager, which drops the count by one.
        controller.pause().resume();
        assertEquals(listed - 1, list.getAdapter().getCount());
    }
}
