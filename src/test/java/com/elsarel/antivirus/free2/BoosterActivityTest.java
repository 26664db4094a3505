/*
 * Checks the booster. A click kills the processes of running apps and updates a stage count in
 * preference "lbtc", which depends on the time stored in "lbt". The test also checks that the
 * gauge takes an exact size and that the shortcut action pins a shortcut. Without usage access,
 * the screen routes through the usage-stats intro. boost() builds a fresh activity each time, so
 * anything carried between boosts lives in preferences, not in the activity.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.intro.UsageStatsIntroActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BoosterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    private void boost() {
        BoosterActivity activity = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        activity.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button is enabled again after the idle, which shows the boost ran to its end.
        assertTrue(activity.findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void boosterStopsTheRunningAppsStepsItsGaugeAndPinsItsShortcut() throws Exception {
        TestApps.usageAccess(true);
        // The pids 4001 and 4002 are what ShadowProcess must later report as killed.
        TestApps.plantRunning("com.example.game", "Game", 120_000, 4001);
        TestApps.plantRunning("com.example.chat", "Chat", 60_000, 4002);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        boost();
        assertTrue(ShadowProcess.wasKilled(4001));
        assertTrue(ShadowProcess.wasKilled(4002));
        // With no earlier boost stored, the first boost sets "lbtc" to 1.
        assertEquals(1, prefs.getInteger("lbtc", 0));

        BoosterActivity activity = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        // a gauge given an exact size takes it
        View gauge = activity.findViewById(R.id.sesame_view);
        gauge.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // The measure spec is EXACTLY 300 by 200, and the gauge keeps the 300 width.
        assertEquals(300, gauge.getMeasuredWidth());
        activity.findViewById(R.id.action_shortcut).performClick();
        // get(0) needs at least one pinned shortcut; its id must be "booster".
        assertEquals("booster", app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
    }

    @Test
    public void theGaugeStepsOnlyWithinFifteenMinutesOfTheLastBoost() {
        TestApps.usageAccess(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This is minutes since the epoch, the unit "lbt" is compared in.
        int now = (int) (System.currentTimeMillis() / 60000);

        prefs.putInteger("lbtc", 1);
        prefs.putInteger("lbt", now);
        // "lbt" equals now, which is inside the window, so a count of 1 steps to 2.
        boost();
        assertEquals(2, prefs.getInteger("lbtc", 0));

        // past the window the stage starts again
        prefs.putInteger("lbt", now - 16);
        // "lbt" is 16 minutes ago, more than fifteen, so the count goes back to 1.
        boost();
        assertEquals(1, prefs.getInteger("lbtc", 0));
    }

    @Test
    public void withoutUsageAccessTheIntroLeadsToTheBooster() {
        TestApps.usageAccess(false);
        BoosterActivity activity = Robolectric.buildActivity(BoosterActivity.class).setup().get();
        // Usage access is off, so the booster finishes during setup and starts the intro.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UsageStatsIntroActivity.class.getName(), next.getComponent().getClassName());

        UsageStatsIntroActivity intro = Robolectric.buildActivity(UsageStatsIntroActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The intro's button asks for usage access by starting the settings screen for a result.
        intro.findViewById(R.id.mi_button).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(intro).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // Clearing the queue means the next started activity checked below can only come from
        // handling the result.
        shadowOf(app).clearNextStartedActivities();
        TestApps.usageAccess(true);
        // Access is granted before the result arrives, so the intro opens the booster, finishes,
        // and starts nothing else.
        shadowOf(intro).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(BoosterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
