/*
 * Runs the scanning screens end to end against the signature Database: an app scan, a scan task
 * with device checks, a full SD card scan with and without all-files access, the threats list, a
 * signature update over local HTTP, and the statistics list. Before each test, AsyncTask work is
 * set to run inline and InitialTask loads the first signatures, so every test starts with
 * "hasDatabase" set. Outcomes are read back through the Database helper and through the Intents
 * started for ScanResultActivity. The main looper is idled after each trigger so posted results
 * are delivered.
 */
package com.elsarel.antivirus.free2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsarel.antivirus.TestApps;
import com.elsarel.antivirus.intro.SdIntroActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.CryptClass;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.InitialTask;
import com.elsarel.antivirus.pro.classes.ScanTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One Database helper on the test application, shared by the helpers and checks of every test.
     */
    private final Database db = new Database(app);

    @Before
    public void firstSignatures() {
        // Runnable::run executes each AsyncTask's background work on the calling thread, so a scan
        // finishes before the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.addExternalDir("sdcard"); // the volume "all files access" is asked for
        new InitialTask(app).execute();
        // Fails early if the initial load did not mark the database present, since every later
        // check depends on it.
        assertTrue(new AppPreferences(app).getBoolean("hasDatabase", false));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signature key the scans look up for a file with this MD5. */
    private static String signatureOf(String md5) throws Exception {
        // Upper-cases the hex MD5, encrypts it with CryptClass, hex-encodes the result and keeps
        // its first 64 characters.
        CryptClass cc = new CryptClass();
        return cc.bytesToHex(cc.encrypt(md5.toUpperCase())).substring(0, 64);
    }

    /**
     * Collects one column from every stored threat row, in the order getThreads returns them. A
     * row without the key would fail on toString.
     */
    private List<String> recorded(String key) {
        List<String> values = new ArrayList<>();
        for (HashMap<String, Object> row : db.getThreads()) {
            values.add(row.get(key).toString());
        }
        return values;
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. This is the
     * all-files access that decides whether the SD scan runs or sends the user to its intro.
     */
    private void setAllFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void appScanFindsThePlantedThreatAndListsIt() throws Exception {
        TestApps.plant("com.example.bad", "Bad Game", TestApps.EICAR);
        TestApps.plant("com.example.clean", "Clean Notes", "clean apk".getBytes());
        // the scan screen's shine runs for as long as it is shown: frames only when the clock moves
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(ScanningActivity.class).setup();
        idle();

        // The scan's end shows up as a start of ScanResultActivity with the threat count in
        // "threatsCount". The -1 default makes a missing extra fail the check.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("threatsCount", -1));
        // The first statistics row records this scan with "1" as its text, matching the single
        // planted threat.
        assertEquals("1", db.getStatistics().get(0).get("text"));
        assertTrue(new AppPreferences(app).getBoolean("phoneFirstScan", false));
        // Replaying the result Intent lets the screen read the same count it was started with.
        ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        assertEquals("1 threats detected", ((TextView) screen.findViewById(R.id.textView)).getText().toString());

        screen.findViewById(R.id.button).performClick();
        ThreadsActivity threads = Robolectric.buildActivity(ThreadsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // One second of looper time lets the threats list's delayed work fill the list before its
        // first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = ((RecyclerView) threads.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Bad Game", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("EICAR-Test-File", ((TextView) row.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void scanWithoutAppsListsThePackagesAndRecordsDeviceIssues() throws Exception {
        TestApps.plant("com.example.bad", "Bad Game", TestApps.EICAR);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        // ScanTask runs directly, without a screen. Enabled adb and non-market installs must each
        // add one device issue to the planted threat.
        new ScanTask(app).execute();
        idle();

        assertEquals("3", db.getStatistics().get(0).get("text"));
        // The total of 3 is the planted threat plus two device issues, recorded in exactly this
        // order.
        assertEquals(List.of("EICAR-Test-File", "security.iss.udb", "security.iss.mkp"), recorded("thread"));
    }

    @Test
    public void sdScanCountsThePlantedFileAndANameThatFailsToDecrypt() throws Exception {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // Access granted and storage mounted, so the scan walks the external storage directory,
        // where the Download folder holds the two files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File eicar = new File(dir, "eicar.com");
        Files.write(eicar.toPath(), TestApps.EICAR);
        Files.write(new File(dir, "odd.bin").toPath(), "odd".getBytes());
        // A second signature is stored whose name is the plain text "not encrypted". Together with
        // the planted file, it brings the expected count to 2.
        db.insertSignature(signatureOf("a2b6f2a6066ed8700d83335fc50a2b8e"), "not encrypted");
        Robolectric.buildActivity(FullSDCardScanActivity.class).setup();
        idle();

        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("threatsCount", -1));
        // A file threat is keyed by its absolute path, and its signature name is stored with a
        // "file." prefix.
        assertTrue(recorded("package").contains(eicar.getAbsolutePath()));
        assertTrue(recorded("thread").contains("file.EICAR-Test-File"));

        // a scan whose screen is gone opens no results
        List<Runnable> later = new ArrayList<>();
        // Collecting tasks instead of running them lets the screen be destroyed before its scan
        // starts. Running them afterwards must start no results screen.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        Robolectric.buildActivity(FullSDCardScanActivity.class).setup().pause().stop().destroy();
        later.forEach(Runnable::run);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // with no storage mounted the scan ends at once, without results
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, the screen finishes during setup and starts nothing.
        assertTrue(Robolectric.buildActivity(FullSDCardScanActivity.class).setup().get().isFinishing());
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutStorageAccessTheSdScanWaitsBehindItsIntro() {
        setAllFilesAccess(AppOpsManager.MODE_IGNORED);
        FullSDCardScanActivity scan = Robolectric.buildActivity(FullSDCardScanActivity.class).setup().get();
        assertTrue(scan.isFinishing());
        // Without access, the scan finishes at once and starts an intro carrying 1007 in its
        // "next_activity" extra.
        assertEquals(1007, shadowOf(app).getNextStartedActivity().getIntExtra("next_activity", 0));

        SdIntroActivity intro = Robolectric.buildActivity(SdIntroActivity.class).setup().get();
        // The intro's button opens the all-files access setting. Access is granted before the
        // result comes back, so the intro finds it allowed.
        intro.findViewById(R.id.mi_button).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // back from the setting, the SD scan opens, once
        shadowOf(intro).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(ScanSDCardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second lookup returns null, which shows the SD scan was started only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void threatsListDeletesAndIgnoresRows() throws Exception {
        // A real temporary file, so deleting its row can be checked on disk. The other row names a
        // package with no file behind it.
        File file = File.createTempFile("eicar", ".com");
        db.insertThread(file.getAbsolutePath(), "file.EICAR-Test-File");
        db.insertThread("com.example.gone", "Trojan.Fake");
        ThreadsActivity screen = Robolectric.buildActivity(ThreadsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());

        // Delete removes both the file and its row, leaving only the package row.
        list.getChildAt(0).findViewById(R.id.button_delete).performClick();
        assertFalse(file.exists());
        assertEquals(List.of("com.example.gone"), recorded("package"));
        // Idling lets the list refresh, so child 0 is the remaining row when its ignore button is
        // clicked.
        idle();
        list.getChildAt(0).findViewById(R.id.button_ignore).performClick();
        // Ignore removes the last row from the database, and the emptied screen shows its empty
        // view again.
        assertTrue(db.getThreads().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void updateFromTheStandInServerAddsSignatures() throws Exception {
        int port;
        // Binding port 0 picks a free port, which is released when the socket closes so the Python
        // server can take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // python3 serves the stubs/update-server directory over HTTP on that port.
        java.lang.Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port),
                "--directory", "stubs/update-server").start();
        try {
            // Tries to connect every 100 ms and fails after 100 attempts, about 10 s, if the
            // server never accepts.
            for (int i = 0; ; i++) {
                try (Socket ignored = new Socket("localhost", port)) {
                    break;
                } catch (java.io.IOException e) {
                    assertTrue("update server started", i < 100);
                    Thread.sleep(100);
                }
            }
            AppPreferences prefs = new AppPreferences(app);
            DatabaseActivity screen = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
            TextView text = screen.findViewById(R.id.textView);
            // Key of a signature expected to arrive from the served list, checked after a good
            // update.
            String zipSignature = signatureOf("6ce6f415d8475545be5ba114f208b0ff");

            // a list the server does not hold: the update fails and says so
            prefs.putString("update_url", "http://localhost:" + port + "/missing.txt");
            screen.findViewById(R.id.button).performClick();
            idle();
            // A failed update still records a statistics row, with text "1", and the last update
            // stays "never".
            assertEquals("1", db.getStatistics().get(0).get("text"));
            assertEquals("Last update: never", text.getText().toString());

            prefs.putString("update_url", "http://localhost:" + port + "/signatures.txt");
            screen.findViewById(R.id.button).performClick();
            idle();
            // A good update records "0", changes the last-update text, stores the expected
            // signature and shows the scan button.
            assertEquals("0", db.getStatistics().get(0).get("text"));
            assertNotEquals("Last update: never", text.getText().toString());
            assertTrue(db.isVirus(zipSignature).moveToFirst());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.buttonScan).getVisibility());
        } finally {
            // The server process is stopped even when an assertion above fails.
            server.destroy();
        }
    }

    @Test
    public void statisticsListsScanAndUpdateRowsAndClears() throws Exception {
        // Two stored rows: one of type "0" with text "2" and one of type "1" with text "0". The
        // list must show the update row first and the scan row second.
        db.insertStatistics("0", "2");
        db.insertStatistics("1", "0");
        StatisticsActivity screen = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // The adapter is set after loading finishes, so this polls up to 100 times at 20 ms,
        // idling the looper each time.
        for (int i = 0; list.getAdapter() == null && i < 100; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Database updated", descriptionOf(list, 0));
        assertEquals("2 threats detected", descriptionOf(list, 1));

        // The clear menu item must empty both the shown list and the stored statistics.
        shadowOf(screen).clickMenuItem(R.id.button_clear);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(db.getStatistics().isEmpty());
    }

    private static String descriptionOf(ListView list, int position) {
        // Building the row straight from the adapter checks its text without laying out the list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.description)).getText().toString();
    }
}
