/*
 * Replaces its text range with a tag. getSize reserves the text width plus three paddings. draw
 * paints a rounded rect two paddings wider than the text and places the text one padding in,
 * leaving one padding of gap after the tag. setBackgroundStyle is the hook that subclasses
 * override to change how the rect is painted.
 */
package com.vivo.it.college.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: the text in textColor on a rounded rectangle of bgColor, with a little
 * space after the tag.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    protected final int bgColor;
    protected final int textColor;
    protected float radius = 8;
    protected float padding = 8;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // With padding 8 and text 40px wide, the span claims 64px: 8 before the text, 8 after it
        // inside the tag and 8 of gap.
        return (int) (paint.measureText(text, start, end) + padding * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Colour and style are saved because the Paint also draws the surrounding text; both are
        // restored at the end.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The rect runs from ascent to descent around the baseline y, so its height follows the
        // font, not the line's top and bottom.
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        paint.setColor(bgColor);
        setBackgroundStyle(paint);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The text is always filled, even when a subclass switched the paint to a stroke for the
        // outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
        paint.setStyle(style);
    }

    protected void setBackgroundStyle(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
    }
}
