/*
 * A RecyclerView decoration that reserves dividerHeight pixels above items and paints a line of
 * that height in college_view_line_color. The line is drawn under each visible child whose view id
 * equals viewId. getItemOffsets makes the gap, and onDrawOver fills the gap just below a matching
 * child, which is the space reserved above the next item.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;

public class CommonVlayoutPaddingDecoration extends RecyclerView.ItemDecoration {
    Paint paint;

    private int dividerHeight;

    /**
     * This flag starts true and nothing here changes it, so item 0 also gets the top gap. When it
     * is false, only adapter position 0 is skipped.
     */
    private boolean showFirstItemDecoration = true;
    int drawId;

    private int paddingLeft = 0;

    public CommonVlayoutPaddingDecoration(Context context, int dividerHeight, int viewId, int paddingLeft) {
        this.dividerHeight = dividerHeight;
        this.drawId = viewId;
        this.paddingLeft = paddingLeft;

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.college_view_line_color));
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (showFirstItemDecoration || parent.getChildAdapterPosition(view) != 0) {
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View layout;
        int dividerHeight;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            layout = parent.getChildAt(i);
            // Only children whose id matches drawId get a line; the gaps above other items stay
            // unpainted.
            if (layout.getId() == drawId) {
                dividerHeight = this.dividerHeight;
                // The left edge is the raw paddingLeft in the RecyclerView's coordinates and is
                // not offset by the child's left. Because this is onDrawOver, the line paints over
                // any item content beneath it.
                c.drawRect(paddingLeft, layout.getBottom(), layout.getRight(), (layout.getBottom() + dividerHeight), paint);
            }
        }
    }

}
