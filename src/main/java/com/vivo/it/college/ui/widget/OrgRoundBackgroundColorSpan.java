package com.vivo.it.college.ui.widget;

import android.graphics.Paint;

/**
 * Organisation tag: bgColor is drawn as the outline of the rounded rectangle, not as a fill.
 */
public class OrgRoundBackgroundColorSpan extends RoundBackgroundColorSpan {

    public OrgRoundBackgroundColorSpan(int bgColor, int textColor) {
        super(bgColor, textColor);
    }

    @Override
    protected void setBackgroundStyle(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }
}
