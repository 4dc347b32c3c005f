// Stand-in for CalendarView (com.haibin:calendarview): a plain working month view. A header with
// previous/next buttons and the month, then a 7-column grid of days; days with a scheme are drawn
// in the scheme's colour and underlined, a tap selects a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the shown year and month as state, and showMonth rebuilds the whole grid from them: blank
 * cells first, one per weekday before the 1st (weeks start on Sunday, so a month starting on
 * Wednesday gets 3), then one cell per day. day() swaps in the scheme entry keyed by the day's
 * toString() if there is one. The header arrows step the month, wrapping the year, and notify the
 * month listener. Taps and scrollToCurrent go through select, which redraws and reports the
 * selection; update and setSchemeDate only redraw.
 */
public class CalendarView extends LinearLayout {

    private final TextView titleView;
    private final GridLayout grid;
    private int year;
    private int month;
    private Calendar selected;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView previous = headerButton("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, true);
            }
        });
        titleView = headerButton("");
        TextView next = headerButton(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, true);
            }
        });
        header.addView(previous);
        header.addView(titleView);
        header.addView(next);
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1, false);
    }

    private TextView headerButton(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        update();
    }

    /**
     * Redraws the shown month.
     */
    public void update() {
        showMonth(year, month, false);
    }

    /**
     * Shows the current month and selects today.
     */
    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int todayYear = today.get(java.util.Calendar.YEAR);
        int todayMonth = today.get(java.util.Calendar.MONTH) + 1;
        showMonth(todayYear, todayMonth, todayYear != year || todayMonth != month);
        select(day(todayYear, todayMonth, today.get(java.util.Calendar.DAY_OF_MONTH)));
    }

    private Calendar day(int y, int m, int d) {
        Calendar calendar = new Calendar();
        calendar.setYear(y);
        calendar.setMonth(m);
        calendar.setDay(d);
        Calendar marked = schemeDates.get(calendar.toString());
        return marked != null ? marked : calendar;
    }

    private void select(Calendar calendar) {
        selected = calendar;
        update();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private void showMonth(int newYear, int newMonth, boolean notify) {
        year = newYear;
        month = newMonth;
        titleView.setText(year + "-" + (month < 10 ? "0" + month : month));
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < leading + days; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            params.height = (int) (40 * getResources().getDisplayMetrics().density);
            cell.setLayoutParams(params);
            if (i >= leading) {
                final Calendar calendar = day(year, month, i - leading + 1);
                cell.setText(String.valueOf(calendar.getDay()));
                if (calendar.hasScheme()) {
                    cell.setTextColor(calendar.getSchemes().get(0).getShcemeColor());
                    cell.setPaintFlags(cell.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
                if (selected != null && selected.toString().equals(calendar.toString())) {
                    cell.setBackgroundColor(Color.LTGRAY);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(calendar);
                    }
                });
            }
            grid.addView(cell);
        }
        if (notify && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    /**
     * The shown month changed (month 1 to 12).
     */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * A day was selected.
     */
    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so it never calls onCalendarOutOfRange, unlike the library,
         * which calls it when a day outside its set range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
