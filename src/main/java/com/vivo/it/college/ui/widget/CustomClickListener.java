package com.vivo.it.college.ui.widget;

import android.view.View;

/**
 * Click listener that drops a tap coming within MIN_CLICK_DELAY_TIME ms of the last accepted one.
 */
public abstract class CustomClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
