/*
 * Single callback fired when a button is clicked.
 */
package com.elsarel.antivirus.receivers;

public interface OnOptimiseEventListener {

	public void onButtonClicked();

}
