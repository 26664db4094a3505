package com.elsarel.antivirus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.elsarel.antivirus.pro.classes.Notification;

/**
 * all notifications for scheduling, boot completed will goes here
 */

public class PhoneStartReceiver extends BroadcastReceiver {

	private final String ACTION= "android.intent.action.BOOT_COMPLETED";

	@Override
	public void onReceive(Context context, Intent intent) {
        if(intent.getAction() == null) return;

		if(intent.getAction().equals(ACTION)){

			AppPreferences ap= new AppPreferences(context);
			/**
			 * checking if first scan have done? 
			 * if not we must remind to user able to scan her/his phone :)
			 */
			if(!ap.getBoolean("phoneFirstScan", false)){
				Notification nt= new Notification(context);
				nt.displayScanNotification();
			}

			//sets schedule scanning
			int def= ap.getInteger("prefs_scan_frequency", 0);
				switch (def) {
				case 1:
					AlarmManagerL.scheduleDailyAlarm(context);
					break;
				case 2:
					AlarmManagerL.scheduleWeeklyAlarm(context);
					break;
				}
			
			//start app service for smart features
			Intent intentStart= new Intent(context, AppService.class);
			ContextCompat.startForegroundService(context, intentStart);

		}
	}

}
