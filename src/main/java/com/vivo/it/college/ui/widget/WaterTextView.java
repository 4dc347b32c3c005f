/*
 * Paints a slanted text watermark over a text view's own content. Setup builds a faint paint,
 * converts the cell size to pixels and switches the view to a software layer. setUserCode supplies
 * the text drawn on even rows and the measured width that sets each slant line's length; odd rows
 * draw a fixed short label instead. A configuration change sets how many columns each row gets,
 * clears the cached size and forces a redraw.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class WaterTextView extends androidx.appcompat.widget.AppCompatTextView {

    private Paint paint;
    private int textColor = Color.parseColor("#000000");
    /**
     * An alpha of 12 out of 255 is about 5% opacity.
     */
    private int alpha = 12;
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
        waterHeight = DisplayMetricsUtil.dip2px(getContext(), 50);
        waterWidth = DisplayMetricsUtil.dip2px(getContext(), 90);
        path = new Path();
        //使用软件图层绘制水印
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public WaterTextView(Context context) {
        super(context);
        initWaterPaint();
    }

    public WaterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWaterPaint();
    }

    public WaterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWaterPaint();
    }

    private String userCode;
    private int userCodeWidth;

    /**
     * onDraw reads this as the number of columns per row: 5 in portrait and 12 in landscape.
     */
    int maxRow = 5;

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxRow = 12;
        } else {
            maxRow = 5;
        }
        // Zeroing the cached size makes the next onDraw measure again for the new orientation.
        width = 0;
        height = 0;
        invalidate();
    }

    private Path path;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (height == 0) {
            height = getMeasuredHeight();
        }
        if (width == 0) {
            width = getMeasuredWidth();
        }

        // The local maxRow hides the field. Columns take the field's value, and rows come from the
        // height: 520 / 150 + 1 = 4 rows.
        int maxCol = maxRow;
        int maxRow = (height / waterHeight + 1);
        int startRect = 0;
        int turn = 0;
        for (int i = 0; i < maxRow; i++) {
            for (int j = 0; j < maxCol; j++) {

                path = new Path();
                float x = j * waterWidth;//横坐标
                // Each column starts 20 px higher than the one to its left, so column 3 starts 60
                // px above the row line.
                int bias = j * 20;//实现的斜线的倾斜角度
                path.moveTo(x, startRect - bias);
                path.lineTo(x + userCodeWidth, startRect - userCodeWidth - bias);
                float hOffset = 0;//偏移路径的横坐标

                // Even rows (turn 0, 2, …) draw the user code shifted 20 px below the path. Odd
                // rows draw the fixed label right on the path.
                if (turn % 2 == 0) {
                    canvas.drawTextOnPath(userCode, path, hOffset, 20, paint);
                } else {
                    canvas.drawTextOnPath("vivo", path, hOffset, 0, paint);
                }
            }
            turn++;
            startRect += waterHeight;
        }
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
        // The width is measured with the watermark paint, so the path is exactly as long as the
        // drawn text. This needs the paint, which every constructor creates first.
        userCodeWidth = (int) paint.measureText(this.userCode);
    }
}
