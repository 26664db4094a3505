/*
 * Runs a signature update as an AsyncTask. onPreExecute shows the given dialog and tells the
 * listener; doInBackground downloads and stores the list and records the outcome. onPostExecute
 * then closes the dialog and either tells the listener or shows a toast. The activity is used only
 * to decide whether the dialog may still be dismissed.
 */
package com.elsarel.antivirus.pro.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.receivers.OnSimpleEventListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

/**
 * Fetches the signature list from the update server (the setting "update_url") and stores it.
 * Each try leaves a statistics row: action "1", text "0" when the database was updated.
 */
public class UpdateTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final ProgressDialog dialog;
    private final Context context;
    private OnSimpleEventListener listener;

    public UpdateTask(Activity activity, ProgressDialog dialog, Context context) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
    }

    public void setListener(OnSimpleEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
        if (listener != null) {
            listener.onStartEvent();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        AppPreferences prefs = new AppPreferences(context);
        Database db = new Database(context);
        boolean updated = false;
        HttpURLConnection connection = null;
        try {
            // A saved setting wins; the string resource is the fallback when none is stored.
            connection = (HttpURLConnection) new URL(prefs.getString("update_url",
                    context.getString(R.string.update_url))).openConnection();
            // 15 s limits on connecting and on each read keep a dead server from holding the task;
            // a timeout throws, is caught below and leaves updated false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                // Only a list that stores at least one signature line counts as an update; an
                // empty or comment-only file reports failure.
                updated = InitialTask.storeSignatures(db, in) > 0;
            }
        } catch (Exception ignored) {
        } finally {
            // connection stays null if building the URL or opening it throws, hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // lastUpdate moves only on success, so it keeps the time of the last list that actually
        // arrived.
        if (updated) {
            prefs.putString("lastUpdate", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
        }
        db.insertStatistics("1", updated ? "0" : "1");
        return updated;
    }

    /** The listener hears of an update that worked; after a failure the screen stays as it was. */
    @Override
    protected void onPostExecute(Boolean updated) {
        // The dismiss is skipped once the activity is finishing, since its dialog's window may
        // already be going away.
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
        if (updated) {
            if (listener != null) {
                listener.onFinishEvent();
            }
        } else {
            Toast.makeText(context, R.string.no_database_updated, Toast.LENGTH_SHORT).show();
        }
    }
}
