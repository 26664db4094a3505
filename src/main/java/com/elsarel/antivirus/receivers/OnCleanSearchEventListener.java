/*
 * Callbacks for a search's start and finish, plus updates carrying a size and directory.
 */
package com.elsarel.antivirus.receivers;

public interface OnCleanSearchEventListener {

	public void onStart();
	public void onFinish();
	public void onUpdate(int size, String garbage_directory);

}
