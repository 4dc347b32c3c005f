// Stand-in for CalendarView (com.haibin:calendarview): the container of a CalendarView and the
// content below it. Shrinking hides the month grid, expanding shows it again.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    private boolean expand = true;

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        return setExpand(true);
    }

    public boolean shrink() {
        return setExpand(false);
    }

    private boolean setExpand(boolean expand) {
        this.expand = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                child.setVisibility(expand ? VISIBLE : GONE);
            }
        }
        return true;
    }

    /**
     * The content under the calendar reports whether it is scrolled to its top.
     */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}
