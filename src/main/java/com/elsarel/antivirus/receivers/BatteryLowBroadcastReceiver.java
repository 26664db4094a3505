/*
 * Shows a tap-to-boost notification that opens BoosterActivity when the battery runs low; every
 * other action, including the power connected and disconnected broadcasts AppService registers it
 * for, is ignored.
 */
package com.elsarel.antivirus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.free2.BoosterActivity;
import com.elsarel.antivirus.pro.classes.Notification;

public class BatteryLowBroadcastReceiver extends BroadcastReceiver {

    /**
     * Context of the current broadcast, kept so getString can reach resources; replaced on every
     * onReceive.
     */
    private Context ctx;

	@Override
	public void onReceive(Context context, Intent intent) {
        // Switching on a null String throws, so a null action returns early.
        if(intent.getAction() == null) return;
        ctx= context;

        switch (intent.getAction()){
            case Intent.ACTION_BATTERY_LOW:
                Notification.displayNotificationTo(	ctx,
                        BoosterActivity.class,
                        getString(R.string.notif_title_battery),
                        getString(R.string.notif_subtitle_tap_boost),
                        R.drawable.ic_launcher,
                        ctx.getResources().getColor(R.color.holo_red_dark));
                break;

        }
	}

    private String getString(int id){
        return ctx.getResources().getString(id);
    }

}
