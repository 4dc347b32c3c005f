/*
 * Draws an inline image so its bottom sits on the line's bottom, raised by half the font descent
 * under baseline alignment. The drawable is fetched once and cached through a weak reference.
 */
package com.vivo.it.college.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class LearningImageSpan extends ImageSpan {

    public LearningImageSpan(Drawable b) {
        super(b, ALIGN_BASELINE);
    }

    /**
     * A weak reference lets the drawable be reclaimed; getCachedDrawable fetches it again when
     * that happens.
     */
    private WeakReference<Drawable> mDrawableRef;


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();
        // With bottom 60 and drawable bounds bottom 40 the shift is 20; a descent of 8 lowers it
        // to 16. The one constructor here passes ALIGN_BASELINE, so the adjustment always applies.
        int transY = bottom - d.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent / 2;
        }
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    protected Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null)
            d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
