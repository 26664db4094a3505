/*
 * Checks the local APK backup. With the storage permissions granted, a click copies a planted
 * app's APK into AppBackup on external storage and lists the copy. Without the permissions, the
 * screen gives way to an intro that requests them. AsyncTask work runs inline, so the copy
 * completes within the click and the following main-looper idle.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.intro.BackupLocalIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupLocalActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void backupCopiesAPlantedAppsApk() throws Exception {
        // The permissions are granted before the build, so the activity stays instead of finishing
        // toward the intro.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // plant writes these bytes into the app's source file, and the backup reads them from that
        // file.
        byte[] apk = "planted apk".getBytes();
        TestApps.plant("com.example.notes", "Notes", apk);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        BackupLocalActivity activity = Robolectric.buildActivity(BackupLocalActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The copy is named after the package, and the bytes must match what was planted exactly.
        File saved = new File(Environment.getExternalStorageDirectory(), "AppBackup/com.example.notes.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        ListView list = activity.findViewById(R.id.listView);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Entries begin with the file name followed by " ("; the rest of the entry text is not
            // checked.
            shown |= list.getAdapter().getItem(i).toString().startsWith("com.example.notes.apk (");
        }
        assertTrue(shown);
    }

    @Test
    public void withoutStorageAccessTheIntroComesFirst() {
        BackupLocalActivity activity = Robolectric.buildActivity(BackupLocalActivity.class).setup().get();
        // No permissions are granted in this test, so the screen finishes during setup.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BackupLocalIntroActivity.class.getName(), next.getComponent().getClassName());

        // the intro's Done asks for the storage permissions and, once they are given, opens the backup
        BackupLocalIntroActivity intro = Robolectric.buildActivity(BackupLocalIntroActivity.class, next).setup().get();
        intro.findViewById(android.R.id.button1).performClick();
        // The permission request shows up as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // a second Done while that request is open is answered with empty arrays, which grant nothing
        intro.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Because nothing was granted, the intro starts nothing and stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        intro.findViewById(android.R.id.button1).performClick();
        // Once both permissions are held, Done opens the backup screen directly and the intro
        // finishes.
        assertEquals(BackupLocalActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
