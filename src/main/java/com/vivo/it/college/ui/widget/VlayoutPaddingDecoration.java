/*
 * getItemOffsets and onDraw apply the same test, adapter position not 0, so the band painted in
 * the line colour covers exactly the gap reserved above each item. onDraw runs before the items
 * draw, so the band sits beneath them.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;

/**
 * Puts a gap of dividerHeight above every item but the first and paints it in the line colour.
 */
public class VlayoutPaddingDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int dividerHeight;

    public VlayoutPaddingDecoration(Context context, int dividerHeight) {
        this.dividerHeight = dividerHeight;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.college_view_line_color));
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position (RecyclerView.NO_POSITION, -1) also counts as not first
        // and gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != 0) {
                // Fills from dividerHeight above the child's top down to that top, across the
                // child's own left and right edges.
                c.drawRect(child.getLeft(), child.getTop() - dividerHeight, child.getRight(), child.getTop(), paint);
            }
        }
    }
}
