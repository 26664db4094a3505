/*
 * Callback that reports the index of the card that was clicked.
 */
package com.elsarel.antivirus.receivers;

public interface OnCardButtonEventListener {
	public void onClicked(int card_index);
}
