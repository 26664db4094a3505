package com.elsarel.antivirus.pro.classes;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;

import com.elsarel.antivirus.receivers.InstalledAppReceiver;
import com.elsarel.antivirus.receivers.OnCustomEventListener;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Looks up the APK of each app against the signatures and checks the device settings. What it
 * finds goes to the threats table; the scan itself to the statistics (action "0") and "lastScan".
 */
public class ScanTask extends AsyncTask<Void, Integer, Integer> {

    private final Context context;
    private List<PackageInfo> apps;
    private OnCustomEventListener listener;

    public ScanTask(Context context) {
        this.context = context;
    }

    /** The apps to scan; without them the task scans every installed package. */
    public void setApps(List<PackageInfo> apps) {
        this.apps = apps;
    }

    public void setListener(OnCustomEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStartEvent();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if (apps == null) {
            apps = context.getPackageManager().getInstalledPackages(0);
        }
        Database db = new Database(context);
        CryptClass cc = new CryptClass();
        int threats = 0;
        for (int i = 0; i < apps.size(); i++) {
            if (isCancelled()) {
                return threats;
            }
            PackageInfo app = apps.get(i);
            try (Cursor c = db.isVirus(cc.bytesToHex(cc.encrypt(InstalledAppReceiver.getMD5Checksum(app.applicationInfo.sourceDir).toUpperCase())).substring(0, 64))) {
                if (c.moveToFirst()) {
                    db.insertThread(app.packageName, new String(cc.decrypt(c.getString(c.getColumnIndex("name")))));
                    threats++;
                }
            } catch (Exception ignored) {
                // an APK that can't be read, or a threat name that fails to decrypt, counts as no threat
            }
            publishProgress((i + 1) * 100 / apps.size(), i, threats);
        }
        if (Utilities.isUsbDebuggingOn(context)) {
            db.insertThread(context.getPackageName(), "security.iss.udb");
            threats++;
        }
        if (Utilities.isUnknownSourcesAllowed(context)) {
            db.insertThread(context.getPackageName(), "security.iss.mkp");
            threats++;
        }
        AppPreferences prefs = new AppPreferences(context);
        prefs.putString("lastScan", DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
        prefs.putBoolean("phoneFirstScan", true);
        db.insertStatistics("0", String.valueOf(threats));
        return threats;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            try {
                listener.onUpdateEvent(values[0], values[1], values[2]);
            } catch (PackageManager.NameNotFoundException ignored) {
                // an app removed while the scan runs
            }
        }
    }

    @Override
    protected void onPostExecute(Integer threats) {
        if (listener != null) {
            listener.onFinishEvent(threats);
        }
    }
}
