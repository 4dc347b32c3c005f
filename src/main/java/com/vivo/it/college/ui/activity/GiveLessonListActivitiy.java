/*
 * Shows a teacher's teaching history on a calendar. Each month change fetches the days with
 * teaching in that month and marks them, and selecting a day fetches that day's lessons into the
 * list or shows a placeholder when there are none. Marks collect in schemeMap across months, keyed
 * by each calendar entry's toString, and the whole map is pushed to the calendar view each time.
 * Within this class the list gets an adapter only when a day's lessons arrive.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.GiveLessons;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.GiveLessonAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GiveLessonListActivitiy extends PageListActivity {
    GiveLessonAdapter lessonAdapter;
    CalendarView calendarView;
    CalendarLayout calendarLayout;
    TextView todayView;
    TextView monthView;
    PlaceholderAdapter emptyAdapter;
    /**
     * Holds every marked day loaded so far; entries are never removed, so earlier months stay
     * marked.
     */
    public HashMap<String, Calendar> schemeMap = new HashMap<>();

    public GiveLessonListActivitiy() {
        new HashMap<>();
    }

    private void showMonthTitle(Date month) {
        DateFormatUtils.formatDate(this, getString(R.string.college_date_formate_mmm_yyyy), month);
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year. The label is the
        // locale's full month name, two spaces and the year.
        String monthText = String.format(getResources().getConfiguration().locale, "%tB  " + (month.getYear() + 1900), month);
        monthView.setText(monthText);
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_my_give_lessons_history);
        calendarView = findViewById(R.id.calendarView);
        calendarLayout = findViewById(R.id.calendarLayout);
        todayView = findViewById(R.id.tvToday);
        monthView = findViewById(R.id.tvMonth);
        calendarView.setOnMonthChangeListener((year, month) -> {
            onMonthChanged(year, month);
        });
        // java.util.Calendar months run 0 to 11, so 1 is added to match the 1-based month that the
        // calendar view's listener passes.
        loadSchemeDates(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1);
        showMonthTitle(new Date());
        monthView.setOnClickListener(view -> toggleCalendar(view));
        todayView.setOnClickListener(view -> scrollToToday(view));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean b) {
                loadLessonsForDate(calendar.getTimeInMillis());
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
    }

    private void onMonthChanged(int year, int month) {
        StringBuffer buf = new StringBuffer();
        if (month < 10) {
            buf.append(year).append("-").append("0").append(month);
        } else {
            buf.append(year).append("-").append(month);
        }
        // Fetches the marks for the newly shown month, then updates the label from the same year
        // and month.
        loadSchemeDates(year, month);

        showMonthTitleFor(year, month);
    }

    private void toggleCalendar(View view) {
        if (calendarLayout.isExpand()) {
            calendarLayout.shrink();
        } else {
            calendarLayout.expand();
        }
    }

    private void scrollToToday(View view) {
        calendarView.scrollToCurrent();
    }

    /**
     * Fetches the lessons for the selected day's time in millis and the current user's teacher id.
     */
    private void loadLessonsForDate(long time) {
        apiService.listTeachRecords(time, user.getTeacherId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<GiveLessons>>(this, false) {
                    @Override
                    public void onSuccess(List<GiveLessons> giveLessons) throws Exception {
                        // The list is cleared first so it shows only the selected day's lessons.
                        lessonAdapter.clearItems();
                        lessonAdapter.addItems(giveLessons);
                        lessonAdapter.notifyDataSetChanged();
                        // An empty result swaps in the placeholder adapter with an empty-state
                        // entry; otherwise the lesson adapter is set again.
                        if (giveLessons.isEmpty()) {
                            emptyAdapter.clearItems();
                            emptyAdapter.addItem(new EmptyBean(GiveLessonListActivitiy.this.getString(R.string.college_empty_lesson), null, R.drawable.college_empty_data,null,null));
                            emptyAdapter.notifyDataSetChanged();
                            recyclerView.setAdapter(emptyAdapter);
                        } else {
                            recyclerView.setAdapter(lessonAdapter);
                        }
                    }
                });
    }

    private void loadSchemeDates(int year, int month) {
        // The API takes the month before the year.
        apiService.getTeacherCalendar(month, year, user.getTeacherId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<String>>(this, false) {
                    @Override
                    public void onSuccess(List<String> scheduledDates) throws Exception {
                        markSchemeDates(scheduledDates);
                    }
                });
    }

    /**
     * Each string is split on "-" into year, month and day. A string with fewer than three parts
     * throws ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    private void markSchemeDates(List<String> dates) {
        for (String date : dates) {
            String[] dateStr = date.split("-");
            Calendar calendar = new Calendar();
            calendar.setYear(Integer.valueOf(dateStr[0]));
            calendar.setMonth(Integer.valueOf(dateStr[1]));
            calendar.setDay(Integer.valueOf(dateStr[2]));
            calendar.addScheme(10002, Color.BLACK, "日程");
            // a date already marked keeps its existing calendar entry
            if (schemeMap.containsKey(calendar.toString())) {
                calendar = schemeMap.get(calendar.toString());
            }
            // Stores either the new entry or the existing one under the same key, so repeated
            // dates do not replace a day already marked.
            schemeMap.put(calendar.toString(), calendar);
        }
        // The full accumulated map is passed, not just this month's dates, then update redraws the
        // calendar.
        calendarView.setSchemeDate(schemeMap);
        calendarView.update();
    }

    private void showMonthTitleFor(int year, int month) {
        // Builds a "year-month" string such as year + "-3" for month 3 and parses it with the
        // pattern resource to get a Date for the month name.
        Date date = DateFormatUtils.parseDate(this, getString(R.string.college_new_attendance_date_yyyy_m), year + "-" + month);
        DateFormatUtils.formatDate(this, getString(R.string.college_date_formate_mmm_yyyy), date);
        String monthText = String.format(getResources().getConfiguration().locale, "%tB  " + year, date);
        monthView.setText(monthText);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_give_lessons_list;
    }

    @Override
    void initData() {

    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void setupAdapterItems() {
        lessonAdapter = new GiveLessonAdapter(this);
        emptyAdapter = new PlaceholderAdapter(this);
        // Only the layout manager is set here; an adapter is attached after the first day's
        // lessons load.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    void loadPage(int page) {

    }
}
