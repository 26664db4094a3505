/*
 * Start and finish callbacks that carry no data.
 */
package com.elsarel.antivirus.receivers;

public interface OnSimpleEventListener {
    public void onStartEvent();
    public void onFinishEvent();
}
