/*
 * Holds placeholder contents that are fixed at construction. All five values are set by the single
 * constructor, and the class has no setters.
 */
package com.vivo.it.college.bean;

import android.view.View;

/**
 * What the placeholder row shows for an empty or failed list. subtitle, buttonText and
 * buttonListener may be null.
 */
public class EmptyBean {
    private String title;
    private String subtitle;
    /**
     * An Android resource id for the image.
     */
    private int imageRes;
    private String buttonText;
    /**
     * A live listener reference, so the bean keeps alive whatever that listener captures for as
     * long as the bean itself lives.
     */
    private View.OnClickListener buttonListener;

    public EmptyBean(String title, String subtitle, int imageRes, String buttonText, View.OnClickListener buttonListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getButtonListener() {
        return buttonListener;
    }
}
