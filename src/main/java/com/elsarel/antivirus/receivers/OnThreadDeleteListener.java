/*
 * Callback that reports the position of an item to delete.
 */
package com.elsarel.antivirus.receivers;

public interface OnThreadDeleteListener {
	public void OnItemDelete(int position);
}
