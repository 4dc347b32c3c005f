/*
 * Holds at most one ExpandableListView as its only child, stretched to fill it.
 * setExpandableListView swaps the list out, and destroy empties the holder.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

/**
 * Holder for an ExpandableListView built in code; a new list replaces the one shown.
 */
public class PHExpandableListView extends FrameLayout {

    public PHExpandableListView(Context context) {
        super(context);
    }

    public PHExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandableListView(ExpandableListView listView) {
        // Clearing first keeps a single child, so a second list never stacks on top of the first.
        removeAllViews();
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        removeAllViews();
    }
}
