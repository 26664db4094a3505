/*
 * Sets up app locking. It first checks for usage-stats access and the overlay permission, and
 * sends the user to an intro screen if either is missing. It then loads the stored password and
 * switch into the form. Each launchable package is listed once by label, with those the Database
 * marks as locked ticked, and every tick change is written straight back to the Database. Saving
 * the form stores the password and switch in AppPreferences and restarts AppService.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elsarel.antivirus.intro.AppLockIntroActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;
import com.elsarel.antivirus.receivers.AppService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the launchable apps; a ticked app is locked. The password and the lock switch are stored
 * for AppService, which asks for the password when a locked app comes to the front.
 */
public class AppLockActivity extends AppCompatActivity {

    /**
     * Package names in row order: index i here is row i of the list, which is how ticks map to
     * packages.
     */
    private final List<String> packages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both permissions the screen closes at once and nothing below runs.
        if (!PermissionsMaster.hasPermissionForUsageStats(this) || !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(this, AppLockIntroActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_applock);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.menus_apps_blocker);
        // Toolbar setup errors are swallowed so the rest of the screen still loads.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        final AppPreferences appPreferences = new AppPreferences(this);
        final EditText password = findViewById(R.id.password);
        final CheckBox enabled = findViewById(R.id.enabled);
        password.setText(appPreferences.getString(AppPreferences.KEY_APPLOCK_PASSWORD, ""));
        enabled.setChecked(appPreferences.getBoolean(AppPreferences.KEY_APPLOCK_ENABLED, false));
        findViewById(R.id.button).setOnClickListener(v -> {
            String pin = password.getText().toString();
            // Locking with an empty password is refused; an empty password with the switch off is
            // saved as is.
            if (enabled.isChecked() && pin.isEmpty()) {
                password.setError(getString(R.string.applock_password_empty));
                return;
            }
            appPreferences.putString(AppPreferences.KEY_APPLOCK_PASSWORD, pin);
            appPreferences.putBoolean(AppPreferences.KEY_APPLOCK_ENABLED, enabled.isChecked());
            // the service reads the lock settings when it starts
            stopService(new Intent(this, AppService.class));
            ContextCompat.startForegroundService(this, new Intent(this, AppService.class));
            Toast.makeText(this, R.string.applock_saved, Toast.LENGTH_SHORT).show();
        });

        PackageManager pm = getPackageManager();
        // One entry per launcher activity, so an app with several launcher icons appears more than
        // once here.
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorted by label before the dedupe loop, so the rows come out in alphabetical order.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<String> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            // Keeps the first launcher entry of each package. For example, two entries for one
            // package give one row, so packages and labels stay the same length.
            if (!packages.contains(app.activityInfo.packageName)) {
                packages.add(app.activityInfo.packageName);
                labels.add(app.loadLabel(pm).toString());
            }
        }
        final Database db = new Database(this);
        final ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < packages.size(); i++) {
            // Ticks from the Database are applied by position, relying on packages and the
            // adapter's labels sharing indices.
            listView.setItemChecked(i, db.isLockedApp(packages.get(i)));
        }
        // Each tap writes the row's check state for that package to the Database at once; the save
        // button doesn't cover these.
        listView.setOnItemClickListener((parent, view, position, id) ->
                db.setLockedApp(packages.get(position), listView.isItemChecked(position)));
    }
}
