/*
 * Checks the app lock: locking apps from the list, saving a password with the enabled box, the PIN
 * screen that guards a locked app, and the intro shown while usage access or the overlay
 * permission is missing. The activities store their state in AppPreferences and Database. The test
 * builds its own instances on the same application, so it reads what the screens wrote. Started
 * intents and services are read from the application's shadow.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.intro.AppLockIntroActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.receivers.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is built on the same application the activities use, so its reads see their writes.
     */
    private final AppPreferences prefs = new AppPreferences(app);

    @Test
    public void lockingAPlantedAppAndTheLockItsPasswordOpens() throws Exception {
        // The app is planted before the activity is built, so it is already in the list when the
        // list loads.
        TestApps.plant("com.example.notes", "Notes", new byte[]{1});
        TestApps.usageAccess(true);
        // Both usage access and the overlay permission must hold; otherwise the activity gives way
        // to the intro, as the last test shows.
        ShadowSettings.setCanDrawOverlays(true);
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items compare equal to plain label strings, so the label alone finds the
            // row.
            if (list.getAdapter().getItem(i).equals("Notes")) row = i;
        }
        Database db = new Database(app);
        // Each click toggles the row's lock. The first click locks Notes, the second unlocks it,
        // and the third locks it again so the PIN screen below has a locked app.
        list.performItemClick(null, row, row);
        assertTrue(db.isLockedApp("com.example.notes"));
        list.performItemClick(null, row, row);
        assertFalse(db.isLockedApp("com.example.notes"));
        list.performItemClick(null, row, row);

        ((EditText) activity.findViewById(R.id.password)).setText("1234");
        ((CheckBox) activity.findViewById(R.id.enabled)).setChecked(true);
        activity.findViewById(R.id.button).performClick();
        // With a non-empty password and the box checked, the click stores both the enabled flag
        // and the password.
        assertTrue(prefs.getBoolean(AppPreferences.KEY_APPLOCK_ENABLED, false));
        // the service starts again to read the new settings
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("1234", prefs.getString(AppPreferences.KEY_APPLOCK_PASSWORD, ""));

        // the PIN screen as AppService opens it for the locked app
        Intent open = new Intent(app, PinEntryActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("package", "com.example.notes");
        // The "package" extra names the locked app the PIN screen stands in front of.
        PinEntryActivity pin = Robolectric.buildActivity(PinEntryActivity.class, open).setup().get();
        EditText field = pin.findViewById(R.id.password);
        field.setText("1111");
        pin.findViewById(R.id.button).performClick();
        // A wrong PIN keeps the screen open and puts the wrong-PIN error on the field.
        assertFalse(pin.isFinishing());
        assertEquals(app.getString(R.string.applock_wrong_pin), field.getError().toString());
        // The failed attempt is recorded as a statistic whose text is the app's label.
        assertEquals("Notes", db.getStatistics().get(0).get("text"));
        field.setText("1234");
        pin.findViewById(R.id.button).performClick();
        // The stored PIN, 1234, finishes the screen.
        assertTrue(pin.isFinishing());
    }

    @Test
    public void anEmptyPasswordDoesNotTurnTheLockOn() {
        TestApps.usageAccess(true);
        ShadowSettings.setCanDrawOverlays(true);
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.enabled)).setChecked(true);
        // The password field is left empty, so the click must store nothing.
        activity.findViewById(R.id.button).performClick();
        assertFalse(prefs.getBoolean(AppPreferences.KEY_APPLOCK_ENABLED, false));
        // A null default tells "never written" apart from a stored empty string.
        assertNull(prefs.getString(AppPreferences.KEY_APPLOCK_PASSWORD, null));
    }

    @Test
    public void withoutUsageAccessOrOverlayTheIntroComesFirst() {
        TestApps.usageAccess(false);
        AppLockActivity activity = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        // Usage access is off, so the activity finishes during setup and starts the intro.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockIntroActivity.class.getName(), next.getComponent().getClassName());

        // Done asks for usage access, then for the overlay, then opens the lock screen
        AppLockIntroActivity intro = Robolectric.buildActivity(AppLockIntroActivity.class, next).setup().get();
        // On the first Done, usage access is still missing, so the intro opens the usage access
        // settings.
        intro.findViewById(android.R.id.button1).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        TestApps.usageAccess(true);
        // On the second Done, usage access is given but the overlay permission is not, so the
        // intro asks for the overlay next.
        intro.findViewById(android.R.id.button1).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // On the third Done, both permissions hold, so the intro opens the lock screen and
        // finishes.
        intro.findViewById(android.R.id.button1).performClick();
        assertEquals(AppLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
