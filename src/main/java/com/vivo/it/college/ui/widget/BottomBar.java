/*
 * Keeps a row of tabs with one selected at a time and reports changes to a single listener.
 * addItem wires each tab's click to selectTab, and setCurrentItem uses the same method, so taps
 * and calls from code behave the same. selectTab compares against currentPosition, which starts at
 * 0. The first tab added therefore shows as selected, and choosing it again reports a reselect
 * rather than a change.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide tabs of which one is selected; the first tab added starts selected.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition = 0;
    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index is the number of tabs already added, captured for the click listener: the
        // third tab added gets 2.
        final int position = tabs.size();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        tab.setSelected(position == currentPosition);
        tabs.add(tab);
        // Width 0 with weight 1 makes the tabs share the bar's width equally.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        selectTab(position);
    }

    public BottomBarTab getItem(int position) {
        return tabs.get(position);
    }

    private void selectTab(int position) {
        // Choosing the selected tab only reports onTabReselected and changes no selection state.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        currentPosition = position;
        // The old tab is cleared before the new one is set, and the listener hears unselect before
        // select. Moving from 0 to 2 gives onTabUnselected(0), then onTabSelected(2, 0).
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            listener.onTabUnselected(prePosition);
            listener.onTabSelected(position, prePosition);
        }
    }

    /**
     * Tab changes of the bar.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
