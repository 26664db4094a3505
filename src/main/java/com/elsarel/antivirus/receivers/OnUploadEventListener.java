/*
 * Callbacks for the start of an upload and for its upload event.
 */
package com.elsarel.antivirus.receivers;

public interface OnUploadEventListener {
    public void onStartEvent();
    public void onUploadEvent();
}
