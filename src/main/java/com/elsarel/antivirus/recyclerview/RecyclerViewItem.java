/*
 * Holds the data for one card in ListViewAdapter: an image resource id, a title, a subtitle, a
 * button label and a button listener. The three-argument constructor leaves the subtitle and the
 * button text null. The adapter then skips setting the button text, while it passes the null
 * subtitle to setText.
 */
package com.elsarel.antivirus.recyclerview;

import com.elsarel.antivirus.receivers.OnCardButtonEventListener;

public class RecyclerViewItem {
    private int drawableId;
    private String name;
    private String subtitle;
    private String buttonText;
    private OnCardButtonEventListener buttonListener;

    public RecyclerViewItem(int drawableId, String name, String subtitle, String buttonText, OnCardButtonEventListener buttonListener) {
        this.drawableId = drawableId;
        this.name = name;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
    }

    public RecyclerViewItem(int drawableId, String name, OnCardButtonEventListener buttonListener) {
        this.drawableId = drawableId;
        this.name = name;
        this.buttonListener = buttonListener;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public OnCardButtonEventListener getButtonListener() {
        return buttonListener;
    }

    /**
     * Changes made through these setters show only when the adapter binds the item again.
     */
    public void setButtonListener(OnCardButtonEventListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
