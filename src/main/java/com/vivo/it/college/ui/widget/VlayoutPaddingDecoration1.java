package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;

/**
 * Draws a line of dividerHeight under each visible child, from paddingLeft to the child's right
 * edge, over the items. Screens override onDrawOver to pick the children that get a line.
 */
public class VlayoutPaddingDecoration1 extends RecyclerView.ItemDecoration {
    protected Paint paint;
    protected int dividerHeight;
    protected boolean showFirstItemDecoration = true;
    protected int paddingLeft = 0;

    public VlayoutPaddingDecoration1(Context context, int dividerHeight) {
        this.dividerHeight = dividerHeight;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.college_view_line_color));
        paint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) == 0 && !showFirstItemDecoration) {
                continue;
            }
            View child = parent.getChildAt(i);
            c.drawRect(paddingLeft, child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
        }
    }
}
