/*
 * Shows a seven-column strip of week days for picking a teaching date and keeps track of one
 * selected day. The constructor fills items from CalendarUtils.getWeekDays, preselects the entry
 * whose formatted date equals today, and caches short weekday names for the device locale.
 * onBindViewHolder labels each cell, makes it square, marks days that have data and highlights the
 * selected one. A tap updates selectedCalendar and notifies itemClickListener. markDataDates sets
 * the hasData flags, which the next bind turns into dots.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.GiveLessonsCalendar;
import com.vivo.it.college.utils.CalendarUtils;
import com.vivo.it.college.utils.DateFormatUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.List;

public class GiveLessonsCalendarAdapter extends BaseListAdapter<GiveLessonsCalendar, GiveLessonsCalendarAdapter.GiveLessonCalendarHolder> {

    /**
     * Compared by identity against the items. It stays null when no week day matches today, and
     * getSelectedCalendar then returns null.
     */
    GiveLessonsCalendar selectedCalendar;
    String[] weekdayNames;

    public GiveLessonsCalendarAdapter(Context context) {
        super(context);
        // Seven spans give one cell per weekday. The two 20dp side paddings are the 40dp
        // subtracted later when the cell width is computed.
        layoutHelper = new GridLayoutHelper(7);
        ((GridLayoutHelper) layoutHelper).setPaddingLeft(DisplayMetricsUtil.dip2px(context, 20.0F));
        ((GridLayoutHelper) layoutHelper).setPaddingRight(DisplayMetricsUtil.dip2px(context, 20.0F));
        ((GridLayoutHelper) layoutHelper).setAutoExpand(true);
        ((GridLayoutHelper) layoutHelper).setPaddingBottom(DisplayMetricsUtil.dip2px(context, 15.0F));
        ((GridLayoutHelper) layoutHelper).setBgColor(Color.parseColor("#ffffff"));
        items = CalendarUtils.getWeekDays();
        // Dates are compared as strings formatted with the same resource pattern, so the time of
        // day plays no part in the match.
        String today = DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMdd), new Date());
        for (GiveLessonsCalendar calendar : getItems()) {
            String date = DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMdd), calendar.getDate());
            if (date.equals(today)) {
                selectedCalendar = calendar;
                break;
            }
        }
        // The short names come from DateFormatSymbols, indexed from Calendar.SUNDAY (1) to
        // Calendar.SATURDAY (7).
        DateFormatSymbols formatSymbols = new DateFormatSymbols(context.getResources().getConfiguration().locale);
        weekdayNames = formatSymbols.getShortWeekdays();
    }

    public GiveLessonsCalendar getSelectedCalendar() {
        return selectedCalendar;
    }

    @Override
    public GiveLessonCalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiveLessonCalendarHolder(inflater.inflate(R.layout.college_item_give_lesson_calendar, parent, false));
    }

    @Override
    public void onBindViewHolder(GiveLessonCalendarHolder holder, final int position) {
        final GiveLessonsCalendar item = items.get(position);
        // getShortWeekdays() is 1-based, index 0 is empty
        String weekName = weekdayNames[position + 1];
        holder.tvDay.setText(weekName);
        holder.tvDate.setText(item.getDateOfMonth());
        // tvOldDate gets text only when it is visible; a hidden one keeps whatever text it had.
        if (holder.tvOldDate.getVisibility() == View.VISIBLE) {
            holder.tvOldDate.setText(item.getLuDate());
        }

        // Cell side is (screen width − 40dp) / 7 minus the college_give_lesson_width dimension.
        // For example, a 1080px screen at density 3 gives (1080 − 120) / 7 = 137, and subtracting
        // a 30px dimension leaves 107 after truncation.
        int width = (int) ((DisplayMetricsUtil.getScreenWidth(activity) - DisplayMetricsUtil.dip2px(activity, 40.0F)) / 7 - activity.getResources().getDimension(R.dimen.college_give_lesson_width));

        // The params object is changed in place, and width and height get the same value, so the
        // content area is square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.llContent.getLayoutParams();
        params.height = width;
        params.width = width;

        if (item.isHasData()) {
            holder.tvDataDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the dot's space, so cells with and without data stay
            // aligned.
            holder.tvDataDot.setVisibility(View.INVISIBLE);
        }
        // This is an identity check, so only the exact object held in selectedCalendar is
        // highlighted.
        if (item == selectedCalendar) {
            holder.llContent.setSelected(true);
        } else {
            holder.llContent.setSelected(false);
        }

        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here. setSelected runs in onBindViewHolder, so the
                // highlight moves when the cells are bound again.
                selectedCalendar = item;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(selectedCalendar, position);
                }
            }
        });
    }

    /**
     * Sets hasData on every week day according to whether its formatted date appears in the list.
     * The list entries must match the exact text that the college_date_format_yyMMdd resource
     * produces. The views change only on the next bind.
     */
    public void markDataDates(List<String> allUglyDates) {
        for (GiveLessonsCalendar lessonsCalendar : getItems()) {
            if (allUglyDates.contains(DateFormatUtils.formatDate(activity, activity.getString(R.string.college_date_format_yyMMdd), lessonsCalendar.getDate()))) {
                lessonsCalendar.setHasData(true);
            } else {
                lessonsCalendar.setHasData(false);
            }
        }
    }

    public static class GiveLessonCalendarHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvOldDate)
        TextView tvOldDate;
        @BindView(R.id.tvDataDot)
        TextView tvDataDot;
        @BindView(R.id.llContent)
        LinearLayout llContent;

        public GiveLessonCalendarHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one view type, the cell's layout id.
        return R.layout.college_item_give_lesson_calendar;
    }
}
