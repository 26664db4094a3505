/*
 * Checks the dashboard, TabletMainActivity, and the screens around it: the first-start policy and
 * consent flow, card and menu navigation with premium gating, the scan frequency dialog, the Other
 * and smart tiles screens, and settings. open() builds an activity and idles the main looper.
 * next() takes the next started activity and checks its class. dashboard() stores the policy
 * agreement before opening, so the dashboard stays. Purchases go through TestStore, and unpaid()
 * clears them after each test.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.TestStore;
import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.receivers.AppService;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    @After
    public void unpaid() {
        // The owned purchases sit in a static set in BillingClient, so without clearing them a
        // pay() would carry into later tests.
        TestStore.unpay();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling delivers the work the activity posted while starting, so views and lists are
        // filled when the activity is returned.
        idle();
        return activity;
    }

    private Intent next(Class<?> expected) {
        // Each call consumes one entry from the queue of started activities, so calls must follow
        // the starts in order. If nothing was started, the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private TabletMainActivity dashboard() {
        // Without this flag the dashboard finishes and opens PolicyActivity, as the first test
        // shows.
        prefs.putBoolean(AppPreferences.KEY_PRIVACY_POLICY_AGREE, true);
        return open(TabletMainActivity.class, null);
    }

    private static View menuButton(TabletMainActivity main, int position) {
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // A holder exists only for a laid-out card. Positions count menu cards from 0.
        return menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button);
    }

    @Test
    public void firstStartGoesThroughPolicyAndConsentToTheDashboard() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Preferences start empty, so there is no agreement and the dashboard finishes at once.
        assertTrue(open(TabletMainActivity.class, null).isFinishing());

        // Agreeing stores the flag and starts the consent screen, telling it through "lActivity"
        // that it came from the policy.
        open(PolicyActivity.class, next(PolicyActivity.class)).findViewById(R.id.button_agree).performClick();
        assertTrue(prefs.getBoolean(AppPreferences.KEY_PRIVACY_POLICY_AGREE, false));
        Intent consentIntent = next(ConsentActivity.class);
        assertEquals("policy", consentIntent.getStringExtra("lActivity"));

        ConsentActivity consent = open(ConsentActivity.class, consentIntent);
        ListView partners = consent.findViewById(R.id.listView);
        // getView builds row 0 directly, without waiting for the list to lay out.
        View firstPartner = partners.getAdapter().getView(0, null, partners);
        assertEquals("Google", ((TextView) firstPartner.findViewById(android.R.id.text1)).getText().toString());
        // button1 is the choice that stores CONSENT_STATUS_P together with the consent flag.
        consent.findViewById(R.id.button1).performClick();
        assertEquals(AppPreferences.CONSENT_STATUS_P, prefs.getInteger(AppPreferences.CONSENT_STATUS, 0));
        assertTrue(prefs.getBoolean(AppPreferences.KEY_PRIVACY_CONSENT, false));
        // the ads requested from now on may be personalised; data processing stays restricted
        Bundle extras = AppAdRequester.getAdRequest(app).getNetworkExtrasBundle(AdMobAdapter.class);
        assertNull(extras.getString("npa"));
        // "npa" is absent, while "rdp" is 1 from now on.
        assertEquals(1, extras.getInt("rdp"));

        // registerStats takes a total of 100 blocks with 25 free and 25 available. The storage
        // text is expected to read "25%", which is 25 of 100.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
        TabletMainActivity main = open(TabletMainActivity.class, next(TabletMainActivity.class));
        assertEquals("25%", ((TextView) main.findViewById(R.id.textViewStorage)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.textViewBattery)).getText().toString().endsWith("%"));
        assertEquals(app.getString(R.string.scan_your_device), ((TextView) main.findViewById(R.id.appButtonScanText)).getText().toString());
        // 13 menu cards; no ad loads here, so none is mixed in
        assertEquals(13, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Opening the dashboard also starts AppService and sets "hasDatabase".
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("hasDatabase", false));
    }

    @Test
    public void backFromTheConsentReturnsToThePolicy() {
        // The "policy" value of lActivity decides where back leads.
        ConsentActivity consent = open(ConsentActivity.class, new Intent(app, ConsentActivity.class).putExtra("lActivity", "policy"));
        consent.onBackPressed();
        next(PolicyActivity.class);
        assertTrue(consent.isFinishing());
        // Leaving by back stores no consent.
        assertFalse(prefs.getBoolean(AppPreferences.KEY_PRIVACY_CONSENT, false));
        // without a choice the ads are not personalised
        assertEquals("1", AppAdRequester.getAdRequest(app).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void cardsOpenTheirScreensAndProCardsAskForPremiumUntilItIsBought() {
        TabletMainActivity main = dashboard();
        main.findViewById(R.id.cardview_statistics).performClick();
        next(StatisticsActivity.class);
        main.findViewById(R.id.appButtonScan).performClick();
        next(ScanningActivity.class);
        menuButton(main, 0).performClick();
        next(FullSDCardScanActivity.class);
        main.findViewById(R.id.cardview_recommendations).performClick();
        next(PActivity.class);
        main.findViewById(R.id.cardview_fin).performClick();
        // Before a purchase, both the recommendations card and the fin card lead to PActivity.
        next(PActivity.class);

        // a purchase from the remove-ads card shows on the same dashboard once the offers close
        menuButton(main, 8).performClick();
        // Menu position 8 is the remove-ads card while no purchase is held.
        Intent removeAds = next(PActivity.class);
        // Paying before PActivity opens means the store already answers paid when the offer is
        // chosen.
        TestStore.pay();
        PActivity premium = open(PActivity.class, removeAds);
        GridView offers = premium.findViewById(R.id.gridView);
        // Choosing the first offer stores "isPro".
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        assertTrue(prefs.getBoolean("isPro", false));
        // PActivity's result is handed back to the dashboard as if the offers screen had closed,
        // and the idle lets the dashboard redraw.
        shadowOf(main).receiveResult(removeAds, shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        idle();

        main.findViewById(R.id.cardview_recommendations).performClick();
        next(RecommendationsActivity.class);
        main.findViewById(R.id.cardview_fin).performClick();
        // After the purchase, the same two cards open RecommendationsActivity and MActivity.
        next(MActivity.class);
        menuButton(main, 8).performClick(); // the remove-ads card is gone, the app manager moves up
        next(AppManagerActivity.class);
    }

    @Test
    public void theFrequencyDialogStoresTheChoiceSchedulesTheAlarmAndUpdatesTheCard() {
        TabletMainActivity main = dashboard();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Menu position 6 opens the frequency dialog. Item 1 stores 1, schedules a daily repeating
        // alarm, and labels the card daily.
        menuButton(main, 6).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals(1, prefs.getInteger("prefs_scan_frequency", 0));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
        assertEquals(app.getString(R.string.daily), ((Button) menuButton(main, 6)).getText().toString());

        // frequency 0 turns auto scan off
        main.findViewById(R.id.cardview_auto_scanner).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The default of -1 proves that 0 was written, not just read back as the default.
        assertEquals(0, prefs.getInteger("prefs_scan_frequency", -1));
        // Frequency 0 leaves no alarm scheduled.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void otherOpensTheSmartTilesWhoseTilesAndButtonsOpenTheirScreens() {
        TabletMainActivity main = dashboard();
        shadowOf(main).clickMenuItem(R.id.menu_item_other);
        OtherActivity other = open(OtherActivity.class, next(OtherActivity.class));
        ListView rows = other.findViewById(R.id.listView);
        // The first row of Other opens the smart tiles screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);

        SmartTitlesActivity tiles = open(SmartTitlesActivity.class, next(SmartTitlesActivity.class));
        ((RecyclerView) tiles.findViewById(R.id.grid)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tile at adapter position 1 opens PrivacyActivity.
        next(PrivacyActivity.class);
        tiles.findViewById(R.id.animation_button).performClick();
        next(ScanningActivity.class);
        tiles.findViewById(R.id.optimise_button3).performClick();
        // The optimise button passes its own view id as the "case" extra.
        assertEquals(R.id.optimise_button3, next(OptimiseActivity.class).getIntExtra("case", 0));
    }

    @Test
    public void settingsShowTheVersionOpenAboutAndStoreTheLanguage() {
        SettingsPrefsActivity settings = open(SettingsPrefsActivity.class, null);
        ListView list = settings.findViewById(android.R.id.list);
        // The version preference's summary must end with "free-2.8.2-146".
        assertTrue(preference(list, "appVersion").getSummary().toString().endsWith("free-2.8.2-146"));

        click(list, "about");
        AboutActivity about = open(AboutActivity.class, next(AboutActivity.class));
        // About must list 25 rows.
        assertEquals(25, ((ListView) about.findViewById(R.id.listView)).getAdapter().getCount());

        click(list, "language");
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, languages.getListView().getCount()); // only the languages that ship
        // Item 1 is expected to store "en" with the summary "English".
        shadowOf(languages).clickOnItem(1);
        // the preference closes its dialog through a post to the dialog's view, which Robolectric does not run
        languages.dismiss();
        idle();
        // The dismiss and idle above let the stored choice be read here.
        assertEquals("en", prefs.getString("languageEntry", null));
        assertEquals("English", prefs.getString("languageEntrySummary", null));
    }

    private static Preference preference(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference preference = (Preference) list.getAdapter().getItem(i);
            if (key.equals(preference.getKey())) {
                return preference;
            }
        }
        // A missing key fails the test and names that key.
        throw new AssertionError(key + " not shown");
    }

    private static void click(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // The click is passed a freshly built row view; it goes through the ListView's
                // item click handling, which the preference screen listens to.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(key + " not shown");
    }
}
