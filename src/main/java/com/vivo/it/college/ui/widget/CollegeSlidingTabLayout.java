/*
 * A SlidingTabLayout that, on every page change, sets the selected tab's title to text size 15 and
 * all other titles to 13, after the library's own selection handling has run.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

public class CollegeSlidingTabLayout extends SlidingTabLayout {

    public CollegeSlidingTabLayout(Context context) {
        super(context);
    }

    public CollegeSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollegeSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // This relies on the library's view tree: the first child is a LinearLayout of tabs, each
        // tab is a RelativeLayout, and each tab's first child is its title TextView. Any other
        // structure makes these casts fail.
        LinearLayout tabsContainer = (LinearLayout) getChildAt(0);
        int cunt = tabsContainer.getChildCount();
        for (int i = 0, j = cunt; i < j; i++) {
            RelativeLayout tabView = (RelativeLayout) tabsContainer.getChildAt(i);
            TextView tv_tab_title = (TextView) tabView.getChildAt(0);
            tv_tab_title.setTextSize(i == position ? 15 : 13);
        }
    }
}
