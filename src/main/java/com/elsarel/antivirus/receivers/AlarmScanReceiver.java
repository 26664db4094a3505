/*
 * Runs a scan when the scheduled alarm fires and mirrors its progress in a single notification.
 * The builder and manager are shared with the ScanTask listener: each update posts a progress bar
 * under one id, and at the end the notification either becomes a tappable threat count leading to
 * ThreadsActivity or is removed.
 */
package com.elsarel.antivirus.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.TabletMainActivity;
import com.elsarel.antivirus.free2.ThreadsActivity;
import com.elsarel.antivirus.pro.classes.ScanTask;

public class AlarmScanReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "20085";
    private static final String TAG = "Notification";

    /**
     * One notification id for the whole scan, so each notify replaces the previous progress
     * notification and cancel removes it.
     */
    private final int id= 9178;

    @Override
    public void onReceive(final Context context, Intent intent) {

        final NotificationManager mNotifyManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on; creating a channel whose id already exists
        // changes nothing, so this can run on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, TAG, importance);
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.enableVibration(true);
            mNotifyManager.createNotificationChannel(notificationChannel);
        }

        final NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.scanning))
                .setSmallIcon(R.drawable.ic_launcher);

        // Before O there are no channels, so the vibration setting goes on the notification
        // itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mBuilder.setVibrate(new long[]{0});
        }

        ScanTask scanTask= new ScanTask(context);

        mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, TabletMainActivity.class), 0));

        scanTask.setListener(new OnCustomEventListener() {
            @Override
            public void onStartEvent() {

                // Marks the notification ongoing but posts nothing; it first appears on the first
                // progress update.
                mBuilder.setOngoing(true);

            }

            @Override
            public void onUpdateEvent(int percent, int index, int threatsCount) throws PackageManager.NameNotFoundException {

                // Percent is drawn against a maximum of 100, so a value of 45 fills 45% of the
                // bar.
                mBuilder.setProgress(100, percent, false);
                mNotifyManager.notify(id, mBuilder.build());

            }

            @Override
            public void onFinishEvent(int threads) {

                if(threads > 0){

                    mBuilder.setOngoing(false);

                    // setProgress(0, 0, false) removes the bar, and the tap target switches from
                    // the main screen to the threat list.
                    mBuilder.setContentText(context.getResources().getString(R.string.menus_antivirus_threads) + ": " + threads).setProgress(0, 0, false);
                            Intent resultIntent= new Intent(context, ThreadsActivity.class);
                            PendingIntent resultPendingIntent= PendingIntent.getActivity(context, 0, resultIntent, 0);
                            mBuilder.setContentIntent(resultPendingIntent);
                            mNotifyManager.notify(id, mBuilder.build());

                }else{

                    mNotifyManager.cancel(id);

                }

            }
        });
        scanTask.execute();

    }
}
