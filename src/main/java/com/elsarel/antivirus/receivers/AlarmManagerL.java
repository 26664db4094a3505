/*
 * Schedules and cancels repeating alarms that broadcast to AlarmScanReceiver, starting near 01:00
 * local time and recurring every day or every seven days. The alarms are told apart only by the
 * request code of their PendingIntent, since both wrap the same intent, and cancelAlarm rebuilds
 * the matching PendingIntent from that code.
 */
package com.elsarel.antivirus.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

//class managing alarm manager and tasks
public class AlarmManagerL {

	/**
	 * Request codes that keep the daily and weekly PendingIntents distinct; pass one of these to
	 * cancelAlarm to stop that alarm.
	 */
	public static final int ALARM_DAILY_ID= 10;
	public static final int ALARM_WEEKLY_ID= 11;

	//starts daily alarm
	public static void scheduleDailyAlarm(Context context){
		AlarmManager alarmManager= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Set the alarm to start at approximately one o'clock
		Calendar calendar= Calendar.getInstance();
		// Moves today's date to 01:00:00; if that moment has already passed, the trigger time lies
		// in the past and AlarmManager treats the first alarm as due at once.
		calendar.set(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		PendingIntent pi= PendingIntent.getBroadcast(context, ALARM_DAILY_ID, new Intent(context, AlarmScanReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);

	}

	//starts weekly alarm
	public static void scheduleWeeklyAlarm(Context context){
		AlarmManager alarmManager= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Set the alarm to start at approximately one o'clock
		Calendar calendar= Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		PendingIntent pi= PendingIntent.getBroadcast(context, ALARM_WEEKLY_ID, new Intent(context, AlarmScanReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pi);

	}

	//cancels specified alarm by id
	public static void cancelAlarm(Context context, int id){
		PendingIntent pi= PendingIntent.getBroadcast(context, id, new Intent(context, AlarmScanReceiver.class), 0);

		AlarmManager am= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}

}
