/*
 * Scan progress callbacks: start, each update with percent, index and threat count, and finish
 * with the total threat count.
 */
package com.elsarel.antivirus.receivers;

import android.content.pm.PackageManager;

public interface OnCustomEventListener {
    public void onStartEvent();
    public void onUpdateEvent(int percent, int index, int threatsCount) throws PackageManager.NameNotFoundException;
    public void onFinishEvent(int threats_count);
}
