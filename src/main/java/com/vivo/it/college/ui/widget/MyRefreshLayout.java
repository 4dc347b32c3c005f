/*
 * Adds nothing to SuperSwipeRefreshLayout: both constructors pass straight through, giving code
 * and XML a distinct type.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refresh layout of the fragment lists.
 */
public class MyRefreshLayout extends SuperSwipeRefreshLayout {

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
