package com.elsarel.antivirus.pro.classes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.AppActivity;
import com.elsarel.antivirus.free2.ScanningActivity;

/** The app's notices: a screen to open, a scanned new app, the first-scan reminder. */
public class Notification {

    private static final String CHANNEL_ID = "30071";
    private static final int ID_SCAN = 1;
    private static final int ID_SCREEN = 2;

    private final Context context;

    public Notification(Context context) {
        this.context = context;
    }

    /** Reminds the user to scan the phone; tapping it starts the scan. */
    public void displayScanNotification() {
        show(context, ID_SCAN, new Intent(context, ScanningActivity.class),
                context.getString(R.string.app_name), context.getString(R.string.scan_your_device),
                R.drawable.ic_launcher, context.getResources().getColor(R.color.blue_solid));
    }

    /** Opens the given screen as called from a notification, so it can act at once. */
    public static void displayNotificationTo(Context ctx, Class<?> activityClass, String title, String text, int icon, int color) {
        show(ctx, ID_SCREEN, new Intent(ctx, activityClass).putExtra("from_notification", true), title, text, icon, color);
    }

    /** Tells that a newly installed app was scanned clean; tapping it opens the app's details. */
    public static void displayInstalledNotification(Context ctx, String title, String text, String packageName) {
        show(ctx, packageName.hashCode(), new Intent(ctx, AppActivity.class).putExtra("package", packageName),
                title, text, R.drawable.ic_launcher, ctx.getResources().getColor(R.color.review_green));
    }

    private static void show(Context ctx, int id, Intent intent, String title, String text, int icon, int color) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ctx.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.notify(id, new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setColor(color)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
