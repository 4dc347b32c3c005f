/*
 * A LinearLayout that tells the calendar library's CalendarLayout whether its content is scrolled
 * to the top. It answers by asking the ScrollingView registered through setScrollingView.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ScrollingView;

import com.haibin.calendarview.CalendarLayout;

public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {

    private ScrollingView mScrollingView;

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true only when a scrolling view has been set and its vertical offset is 0. With no
     * view set it returns false.
     */
    @Override
    public boolean isScrollToTop() {
        if (mScrollingView != null) {
            return mScrollingView.computeVerticalScrollOffset() == 0;
        }
        return false;
    }

    public void setScrollingView(ScrollingView view) {
        mScrollingView = view;
    }
}
