/*
 * Robolectric tests of the app's background work: the daily scan alarm, the boot receiver, the
 * service's reaction to installs and low battery, and the app lock. Before each test,
 * `InitialTask` is executed with `AsyncTask` work forced onto the test thread. Tests drive the
 * code through broadcasts, pending intents or direct calls. They then read the results from the
 * shadow alarm and notification managers, started activities and the `Database`. Broadcasts and
 * posted messages run only when the paused main looper is idled. The lock checks run on another
 * thread, so those tests poll.
 */
package com.elsarel.antivirus.receivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.SpannedString;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.free2.BoosterActivity;
import com.elsarel.antivirus.free2.PinEntryActivity;
import com.elsarel.antivirus.free2.ThreadsActivity;
import com.elsarel.antivirus.free2.TransparentActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.InitialTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built over the same `Application` the receivers and service use, so values put here are what
     * they read when a broadcast is delivered.
     */
    private final AppPreferences prefs = new AppPreferences(app);

    @Before
    public void firstSignatures() {
        // With the executor replaced by `Runnable::run`, the task's background work runs on the
        // calling thread, so it has finished before any test body starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new InitialTask(app).execute();
    }

    /**
     * The shadow records every posted notification, so tests can count them and fetch one by id.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    /**
     * `getNextScheduledAlarm` on this shadow gives null when nothing is scheduled, which the
     * zero-frequency test relies on.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    /**
     * Under the paused looper, sent broadcasts and posted runnables stay queued until this drains
     * the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlarmRunsAScanAndPostsTheThreatsNotification() throws Exception {
        TestApps.plant("com.example.bad", "Bad Game", TestApps.EICAR);
        // scheduled in the afternoon, the alarm still falls at one in the morning
        TimeZone zone = TimeZone.getDefault();
        // The offset is chosen so local time is always mid-afternoon: for a UTC hour of 10 it is
        // (39 - 10) % 24 = 5, giving 15:xx in GMT+5; for a UTC hour of 20 it is 19, giving 39 =
        // 15:xx the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24));
        // The `Calendar` keeps the zone that was default when it was made, so its hour is still
        // read in the shifted zone after the default is restored.
        Calendar at = Calendar.getInstance();
        AlarmManagerL.scheduleDailyAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Restored before any assertion can fail, so later tests do not run in the shifted zone.
        TimeZone.setDefault(zone);
        // Scheduled at 15:xx, an hour of 1 means the alarm lands in the next night, not earlier
        // the same day.
        assertEquals(1, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Firing the alarm's `PendingIntent` by hand runs the scan at once; the `idle` delivers
        // it.
        alarm.operation.send();
        idle();

        android.app.Notification notification = notifications().getNotification(9178);
        // The count after the colon is 1 because only the one EICAR app was planted.
        assertEquals(app.getString(com.elsarel.antivirus.free.R.string.menus_antivirus_threads) + ": 1",
                notification.extras.getString(android.app.Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ThreadsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("com.example.bad", new Database(app).getThreads().get(0).get("package"));
    }

    @Test
    public void bootReschedulesTheChosenFrequencyRemindsTheFirstScanAndStartsTheService() {
        // Frequency 2 must give a weekly repeat, as the first assertion below checks.
        prefs.putInteger("prefs_scan_frequency", 2);
        // `setPackage` makes the broadcast explicit so the app's manifest receiver gets it; `idle`
        // then runs it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();

        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms().getNextScheduledAlarm().interval);
        // With `phoneFirstScan` never set, the boot posts one notice reminding the user to run a
        // first scan.
        assertEquals(1, notifications().size());
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootWithFrequencyZeroSchedulesNothingAndAfterTheFirstScanDoesNotRemind() {
        prefs.putBoolean("phoneFirstScan", true);
        // The receiver is called directly, with no looper needed, and `prefs_scan_frequency` left
        // unset for the zero case.
        new PhoneStartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(0, notifications().size());
    }

    @Test
    public void theServiceGuardsInstallsAgainstKnownThreats() throws Exception {
        // Created before any broadcast so its install receiver is registered when the packages
        // arrive.
        ServiceController<AppService> service = Robolectric.buildService(AppService.class).create();
        // The label is given as a `SpannedString`, so the string extra below shows the label
        // arrives in the alert as plain text.
        TestApps.plant("com.example.bad", new SpannedString("Bad Game"), TestApps.EICAR, "com.example.permission.PAY", "android.permission.CAMERA");
        TestApps.plant("com.example.clean", "Clean Notes", "clean apk".getBytes());

        PermissionInfo camera = new PermissionInfo();
        camera.name = "android.permission.CAMERA";
        // Only the camera permission gets a label, the framework's "Copy", so the pay permission
        // must appear under its own name.
        camera.labelRes = android.R.string.copy;
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
        installed("com.example.bad");
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Bad Game", alert.getStringExtra("appname"));
        assertEquals("EICAR-Test-File", alert.getStringExtra("virustype"));
        // each permission keeps its place: its label where one is found, else its name
        assertArrayEquals(new String[]{"com.example.permission.PAY", "Copy"}, alert.getStringArrayExtra("permissions"));

        // A clean install opens no alert but posts a notification titled with the app's label.
        installed("com.example.clean");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notifications().size());
        assertEquals("Clean Notes " + app.getString(com.elsarel.antivirus.free.R.string.scanning_app_title),
                notifications().getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TITLE));

        // the app's own package and, with the switch off, any package are left alone
        installed(app.getPackageName());
        prefs.putBoolean("switch_security", false);
        // Neither this install nor the app's own one adds a notification, so the count stays 1.
        installed("com.example.bad");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notifications().size());
        // Destroying the service unregisters its receivers.
        service.destroy();
    }

    @Test
    public void batteryLowPostsTheNoticeThatOpensTheBooster() {
        // Creating the service registers its battery receiver, which gets the broadcast once the
        // looper is idled.
        Robolectric.buildService(AppService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        idle();

        Intent opens = shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(BoosterActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("from_notification", false));
    }

    @Test
    public void theLockAsksForThePinOnceWhenALockedAppComesToTheFront() throws Exception {
        prefs.putBoolean(AppPreferences.KEY_APPLOCK_ENABLED, true);
        prefs.putString(AppPreferences.KEY_APPLOCK_PASSWORD, "1234");
        new Database(app).setLockedApp("com.example.bank", true);
        TestApps.plantRunning("com.example.bank", "Bank", 60_000, 0);

        AppService service = Robolectric.buildService(AppService.class).create().get();
        // The PIN screen is started from the service's timer thread, so it is polled for rather
        // than read once.
        Intent pin = waitForStartedActivity();
        assertEquals(PinEntryActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("com.example.bank", pin.getStringExtra("package"));
        // right after the same package no second PIN screen is asked for
        assertFalse(service.mustLockScreen("com.example.bank"));

        // nor right after the app itself, which the PIN screen is part of
        new Database(app).setLockedApp("com.example.mail", true);
        long now = System.currentTimeMillis();
        // Usage stats put the app's own package at the front, last used now.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(app.getPackageName())
                        .setFirstTimeStamp(now - 1000).setLastTimeStamp(now).setLastTimeUsed(now).build());
        // Polls at most 50 × 50 ms = 2.5 s for the timer thread to see the new front package.
        for (int i = 0; i < 50 && service.mustLockScreen("com.example.mail"); i++) {
            Thread.sleep(50);
        }
        assertFalse(service.mustLockScreen("com.example.mail"));
        // Called directly so the service's timer thread stops and does not run into the next test.
        service.onDestroy();
    }

    @Test
    public void anEmptyPasswordKeepsTheLockOff() throws Exception {
        prefs.putBoolean(AppPreferences.KEY_APPLOCK_ENABLED, true);
        new Database(app).setLockedApp("com.example.bank", true);
        TestApps.plantRunning("com.example.bank", "Bank", 60_000, 0);

        AppService service = Robolectric.buildService(AppService.class).create().get();
        // Leaves the timer thread time for several checks, none of which may start the PIN screen.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        // `mustLockScreen` still reports the locked package with no password set; only the PIN
        // screen is withheld.
        assertTrue(service.mustLockScreen("com.example.bank"));
        assertFalse(service.mustLockScreen("com.example.other"));
        service.onDestroy();
    }

    /** Sends the broadcast the system sends when a package is installed. */
    private void installed(String packageName) {
        // The `package:` URI is the form the system uses for install broadcasts; `idle` delivers
        // it before the caller asserts.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .putExtra(Intent.EXTRA_UID, 10_123));
        idle();
    }

    /** The service's lock checks run on its timer's thread. */
    private Intent waitForStartedActivity() throws InterruptedException {
        // Up to 50 tries 50 ms apart, about 2.5 s, before failing.
        for (int i = 0; i < 50; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing was started");
    }
}
