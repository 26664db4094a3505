/*
 * Backs up APKs after a storage permission check; without the permission an intro screen opens and
 * this one closes. The screen lists the AppBackup folder on external storage and, on a button tap,
 * runs BackupTask. The task copies each user app's APK into that folder, named after its package,
 * off the main thread. It then re-enables the button, refreshes the list and reports the count.
 * The adapter and folder fields are set in onCreate and shared by refreshList and the task.
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elsarel.antivirus.intro.BackupLocalIntroActivity;
import com.elsarel.antivirus.pro.classes.PermissionsMaster;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Copies the APK files of the installed user apps into a folder on external storage and lists
 * what the folder holds.
 */
public class BackupLocalActivity extends AppCompatActivity {

    private ArrayAdapter<String> adapter;
    /**
     * Set in onCreate before any use; refreshList and BackupTask both read it.
     */
    private File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PermissionsMaster.checkPermissions(this, PermissionsMaster.STORAGE, false)) {
            startActivity(new Intent(this, BackupLocalIntroActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_backup_local);
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setTitle(R.string.card_title_backup_local);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } catch (Exception ignored) {
        }

        // The folder sits at the root of primary external storage; the task creates it, not this
        // line.
        folder = new File(Environment.getExternalStorageDirectory(), "AppBackup");
        ListView listView = findViewById(R.id.listView);
        // While the folder is missing or empty, the empty view is shown instead of the list.
        listView.setEmptyView(findViewById(R.id.empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        refreshList();

        final Button button = findViewById(R.id.button);
        button.setOnClickListener(v -> {
            // Disabled until onPostExecute, so a second tap can't start another copy while one
            // runs.
            button.setEnabled(false);
            new BackupTask(button).execute();
        });
    }

    /** Shows each saved APK with its size. */
    private void refreshList() {
        adapter.clear();
        // listFiles returns null when the folder doesn't exist or can't be read, which leaves the
        // list empty.
        File[] files = folder.listFiles();
        if (files != null) {
            // File sorts by path, so within this one folder the names come out in alphabetical
            // order.
            Arrays.sort(files);
            for (File file : files) {
                adapter.add(file.getName() + " (" + Formatter.formatShortFileSize(this, file.length()) + ")");
            }
        }
    }

    private class BackupTask extends AsyncTask<Void, Void, Integer> {
        private final Button button;

        BackupTask(Button button) {
            this.button = button;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int saved = 0;
            // If the folder can't be created, each copy below throws and the count ends at 0.
            folder.mkdirs();
            for (ApplicationInfo ai : getPackageManager().getInstalledApplications(0)) {
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || ai.sourceDir == null) {
                    continue;
                }
                try {
                    // The file is named after the package, so a rerun overwrites the earlier copy
                    // instead of adding a second file.
                    Files.copy(new File(ai.sourceDir).toPath(), new File(folder, ai.packageName + ".apk").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    saved++;
                } catch (Exception ignored) {
                    // an APK that can't be read is left out
                }
            }
            // The count of APKs copied in this run, not the folder's total.
            return saved;
        }

        @Override
        protected void onPostExecute(Integer saved) {
            button.setEnabled(true);
            refreshList();
            // The backup_saved string takes the count as its format argument.
            Toast.makeText(BackupLocalActivity.this, getString(R.string.backup_saved, saved), Toast.LENGTH_SHORT).show();
        }
    }
}
