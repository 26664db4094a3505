/*
 * Long-running service behind the app's background features: it registers the battery and
 * package-install receivers, and when app lock is on it polls the foreground package on a Timer
 * and opens PinEntryActivity for locked apps. On Android O and later it moves itself to the
 * foreground with a persistent notification. The timer and receivers are released on both unbind
 * and destroy.
 */
package com.elsarel.antivirus.receivers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.PinEntryActivity;
import com.elsarel.antivirus.free2.TabletMainActivity;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Database;
import com.elsarel.antivirus.pro.classes.SharedPrefs;

import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class AppService extends Service {

	private static final String CHANNEL_ID = "10089";
	private static final String TAG = "AppService";

	private Context context;

    private  BatteryLowBroadcastReceiver batteryLowReceiver;
    private InstalledAppReceiver installedAppReceiver;

    private Timer timer;
    private SharedPrefs sharedPrefs;
    private Database db;
    private AppPreferences appPreferences;
    private ActivityManager activityManager;

    /**
     * Package seen in front on the previous timer tick; empty until the first successful poll.
     */
    private String lastPackage= "";

    @Override
    public void onCreate() {
        db= new Database(getApplicationContext());
        appPreferences = new AppPreferences(getApplicationContext());
        context = getApplicationContext();
        sharedPrefs= new SharedPrefs(getApplicationContext());
        activityManager= (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // App lock needs both the switch and a non-empty stored password; otherwise the timer is
        // never created and stays null.
        if(appPreferences.getBoolean(AppPreferences.KEY_APPLOCK_ENABLED, false)
                && appPreferences.getString(AppPreferences.KEY_APPLOCK_PASSWORD, "").length() > 0){
            startAppLock();
        }

        setBatteryBroadReceiver();
        setInstalledAppBroadReceiver();

        super.onCreate();
    }

    private void setBatteryBroadReceiver() {
        batteryLowReceiver= new BatteryLowBroadcastReceiver();

        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_LOW);
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        context.registerReceiver(batteryLowReceiver, ifilter);
    }

    private void setInstalledAppBroadReceiver() {
        installedAppReceiver= new InstalledAppReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");

        context.registerReceiver(installedAppReceiver, intentFilter);
    }

    private void startAppLock(){
        timer= new Timer();
        // The period is KEY_APPLOCK_FREQUENCY in seconds, read from sharedPrefs; the default "1"
        // gives 1000 ms. The stored value must parse as a positive integer, since Integer.parseInt
        // and scheduleAtFixedRate throw otherwise.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                String package_name= getRunningPackageName();

                if(package_name != null){
                    if(mustLockScreen(package_name)){
                        final Intent pinAc= new Intent(context, PinEntryActivity.class);
                        // A service has no task of its own, so starting an activity from it
                        // requires FLAG_ACTIVITY_NEW_TASK.
                        pinAc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        pinAc.putExtra("package", package_name);

                        startActivity(pinAc);
                    }
                    // Updated after the check so the next tick compares against this one, whether
                    // or not a lock screen was shown.
                    lastPackage= package_name;
                }

            }
        }, 0, Integer.parseInt(sharedPrefs.getString(AppPreferences.KEY_APPLOCK_FREQUENCY, "1")) * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On O and later a service started with startForegroundService must call startForeground
        // soon or the system stops it; any failure here is swallowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                Intent notificationIntent = new Intent(this, TabletMainActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, TAG, importance);
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);

                Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setColor(ContextCompat.getColor(this, R.color.blue_solid))
                        .setContentText(getResources().getString(R.string.security_enabled))
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(pendingIntent)
                        .build();

                startForeground(1, notification);
            }catch (Exception e) {
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    /**
     * Prompts only on a switch into a locked package. Example: launcher, then locked com.x
     * prompts; com.x again on the next tick does not; com.x after this app's own PIN screen was in
     * front does not either.
     */
    public boolean mustLockScreen(String package_name){
        return (db.isLockedApp(package_name) && !lastPackage.equals(getPackageName()) && !lastPackage.equals(package_name));
    }

	private String getRunningPackageName(){
		String package_name= null;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			UsageStatsManager mUsageStatsManager= (UsageStatsManager) getBaseContext().getSystemService("usagestats");

			if(mUsageStatsManager != null ){
                long time = System.currentTimeMillis();

                // We get usage stats for the last 1000 seconds
                List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);

                if(stats != null && stats.size() > 0){
                    // Sort the stats by the last time used
                    SortedMap<Long,UsageStats> mySortedMap = new TreeMap<>();
                    for (UsageStats usageStats : stats) {
                        // Keyed by last-used time, so lastKey gives the most recently used
                        // package; of two entries with the same timestamp only the later one in
                        // the list is kept.
                        mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                    }
                    if (!mySortedMap.isEmpty()) {
                        package_name =  mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                    }
                }
            }

		}else{
            package_name = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        }

		// Null when no usage stats come back; the timer then skips the tick without touching
		// lastPackage.
		return package_name;
	}

    /**
     * Called from both onUnbind and onDestroy; unregistering a receiver a second time throws
     * IllegalArgumentException, which the empty catches absorb.
     */
    private void unregisterReceivers(){
        if(installedAppReceiver != null){
            try {
                context.unregisterReceiver(installedAppReceiver);
            } catch (Exception e) {}
        }
        if(batteryLowReceiver != null){
            try {
                context.unregisterReceiver(batteryLowReceiver);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onDestroy() {

        if(timer != null){
            timer.cancel();
        }
        unregisterReceivers();

        super.onDestroy();
    }

	@Override
	public IBinder onBind(Intent intent) {
        // Returns a bare Binder with no methods; when clients unbind, onUnbind cancels the timer,
        // releases the receivers and calls stopSelf.
        return new Binder();
	}

    @Override
    public boolean onUnbind(Intent intent) {
        if(timer != null){
            timer.cancel();
        }
        unregisterReceivers();
        stopSelf();
        return super.onUnbind(intent);
    }
}
