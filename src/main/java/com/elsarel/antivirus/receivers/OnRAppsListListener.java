/*
 * Callbacks to notify, to add one AppInfo entry, and to signal the end of the list.
 */
package com.elsarel.antivirus.receivers;

import com.elsarel.antivirus.pro.classes.AppInfo;

public interface OnRAppsListListener {

	public void onNotify();
	public void onAppAdd(AppInfo appInfo);
	public void onFinish();

}
