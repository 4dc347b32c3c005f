/*
 * Draws a faint grid of text over a frame layout's background as a watermark. Every constructor
 * runs the same setup, which builds a translucent anti-aliased paint sized from sp, converts the
 * 50 by 90 dp cell to pixels and turns on the layout's own drawing. onDraw then reads the measured
 * size and lays rows of the same fixed text down the view.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class WaterFrameLayout extends FrameLayout {

    private Paint paint;
    private int textColor = Color.parseColor("#000000");
    /**
     * Paint alpha is on the 0–255 scale, so 66 gives about 26% opacity.
     */
    private int alpha = 66;
    private float textSize = 15;
    private int width;
    private int height;
    private int waterHeight;
    private int waterWidth;

    private void initWaterPaint() {
        paint = new Paint();
        paint.setTextSize( DisplayMetricsUtil.sp2px(getContext(), textSize));
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        paint.setAntiAlias(true);
        // A FrameLayout skips its own onDraw unless told otherwise.
        setWillNotDraw(false);

        waterHeight = DisplayMetricsUtil.dip2px(getContext(), 50);
        waterWidth = DisplayMetricsUtil.dip2px(getContext(), 90);
    }

    public WaterFrameLayout(Context context) {
        super(context);
        initWaterPaint();
    }

    public WaterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWaterPaint();
    }

    public WaterFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWaterPaint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read on the first draw that sees a non-zero measurement and is kept after
        // that.
        if (height == 0) {
            height = getMeasuredHeight();
        }
        if (width == 0) {
            width = getMeasuredWidth();
        }

        int maxCol = 5;
        int startRect = 0;
        // The row count uses integer division. A 520 px tall view with 150 px cells gives 3 rows,
        // with baselines at 0, 150 and 300. Because the first baseline is at y 0, most of that
        // row's glyphs sit above the top edge.
        for (int i = 0; i < height / waterHeight; i++) {
            // There are always five columns, at x = 0, waterWidth, 2·waterWidth and so on,
            // whatever the view's width.
            for (int j = 0; j < maxCol; j++) {
                canvas.drawText("72039876", j * waterWidth, startRect, paint);
            }
            startRect += waterHeight;
        }
    }
}
