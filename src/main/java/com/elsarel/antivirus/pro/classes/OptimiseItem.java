/*
 * An immutable value holder for one optimise card. Every field is final and set once by the
 * constructor, so a card's look and action cannot change after it is built, and a screen reads
 * them back through the getters.
 */
package com.elsarel.antivirus.pro.classes;

import com.elsarel.antivirus.receivers.OnOptimiseEventListener;

/** One card of the optimise list: colour, image and string resources, and the button's action. */
public class OptimiseItem {

    private final int bgColor;
    private final int chipColor;
    private final int imageView;
    private final int titleText;
    private final int subtitleText;
    private final int buttonText;
    private final int buttonAfterText;
    private final OnOptimiseEventListener listener;

    /**
     * The arguments follow the field order, and all but the listener are ints, so swapping two of
     * them still compiles but fills the card with the wrong resource.
     */
    public OptimiseItem(int bgColor, int chipColor, int imageView, int titleText, int subtitleText,
                        int buttonText, int buttonAfterText, OnOptimiseEventListener listener) {
        this.bgColor = bgColor;
        this.chipColor = chipColor;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.buttonText = buttonText;
        this.buttonAfterText = buttonAfterText;
        this.listener = listener;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getChipColor() {
        return chipColor;
    }

    public int getImageView() {
        return imageView;
    }

    public int getTitleText() {
        return titleText;
    }

    public int getSubtitleText() {
        return subtitleText;
    }

    public int getButtonText() {
        return buttonText;
    }

    public int getButtonAfterText() {
        return buttonAfterText;
    }

    /**
     * The listener is returned exactly as it was passed in; no null check is made here, so a null
     * given to the constructor reaches whoever calls this.
     */
    public OnOptimiseEventListener getListener() {
        return listener;
    }
}
