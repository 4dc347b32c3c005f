/*
 * Gives each RecyclerView item a top offset of dividerHeight pixels and paints a filled bar of the
 * same height under each visible child, so the gaps show as coloured dividers. The two-argument
 * constructor uses the primary colour. One variant can drop the gap for the item at adapter
 * position 0; the other switches to the line colour and starts bars at paddingLeft.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;

public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
    Paint paint;
    private int dividerHeight;
    private boolean showFirstItemDecoration = true;  //是否显示第一项的 Decoration
    private int paddingLeft = 0;

    public SimplePaddingDecoration(Context context, int dividerHeight) {
        // Used as a raw pixel value for both the offset and the bar height.
        this.dividerHeight = dividerHeight;

        //初始化画笔
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.college_colorPrimary));
        paint.setAntiAlias(true);
    }

    public SimplePaddingDecoration(Context context, int dividerHeight, boolean showFirstItemDecoration) {
        this(context, dividerHeight);
        this.showFirstItemDecoration = showFirstItemDecoration;
    }

    public SimplePaddingDecoration(Context context, int dividerHeight, int paddingLeft) {
        this(context, dividerHeight);
        this.paddingLeft = paddingLeft;
        // Replaces the colour chosen by the delegated constructor; the first item keeps its gap in
        // this variant.
        paint.setColor(context.getResources().getColor(R.color.college_view_line_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap goes on top of the item; the flag only skips it when getChildAdapterPosition gives 0 for this view.
        if (showFirstItemDecoration || parent.getChildAdapterPosition(view) != 0) {
            outRect.set(0, dividerHeight, 0, 0);//设置行间距
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // The bar under each child fills the gap above the next item, so no child is skipped.
            View mChildView = parent.getChildAt(index);
            // left is measured from the RecyclerView's edge, not the child's, while right and top
            // follow the child's position in the parent.
            int left = paddingLeft;
            int top = mChildView.getBottom();
            int right = mChildView.getRight();
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
