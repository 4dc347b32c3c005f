package com.vivo.it.college.bean;

import android.view.View;

/**
 * A row of a settings-style list: a name, an optional left icon (drawable id, 0 or less for none)
 * and what a tap does. A red bubble count above 0 shows the "new" badge.
 */
public class SettingBean {
    private String name;
    private int drawableLeftId;
    private View.OnClickListener onClickListener;
    private int redBubbleCount;

    public SettingBean(String name, int drawableLeftId, View.OnClickListener onClickListener) {
        this.name = name;
        this.drawableLeftId = drawableLeftId;
        this.onClickListener = onClickListener;
    }

    public String getName() {
        return name;
    }

    public int getDrawableLeftId() {
        return drawableLeftId;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getRedBubbleCount() {
        return redBubbleCount;
    }

    public void setRedBubbleCount(int redBubbleCount) {
        this.redBubbleCount = redBubbleCount;
    }
}
