/*
 * Builds one scrolling list from four adapters, added in display order: the teacher card, a month
 * title, the week's days and the selected day's lessons. Each loadPage call sends separate
 * requests for the teacher, for the days of this week that have lessons and for the selected day's
 * lessons, and each reply refills only its own adapter. Tapping a day fetches that day's lessons,
 * and tapping the title opens the lesson history.
 */
package com.vivo.it.college.ui.activity;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.GiveLessons;
import com.vivo.it.college.bean.GiveLessonsCalendar;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.GiveLessonAdapter;
import com.vivo.it.college.ui.adatper.GiveLessonsCalendarAdapter;
import com.vivo.it.college.ui.adatper.GiveLessonsCalendarTitleAdapter;
import com.vivo.it.college.ui.adatper.GiveLessonsInfoAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CalendarUtils;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.Date;
import java.util.List;

/**
 * 授课管理
 * The teacher's own card, this week's days (a dot marks days with lessons) and the lessons of the
 * selected day. The title row opens the full history in GiveLessonListActivitiy.
 */
public class GiveLessonManagerActivity extends PageListActivity {
    GiveLessonsInfoAdapter infoAdapter;
    GiveLessonsCalendarTitleAdapter titleAdapter;
    GiveLessonsCalendarAdapter calendarAdapter;
    GiveLessonAdapter lessonAdapter;

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_give_lessons_manager);
    }

    /**
     * Nothing is read from the intent; all content comes from loadPage and from day taps.
     */
    @Override
    void initData() {

    }

    @Override
    void setupAdapterItems() {
        // Each adapter is one section of dataItems, and the order of the adds below is the order
        // on screen.
        infoAdapter = new GiveLessonsInfoAdapter(this);
        dataItems.add(infoAdapter);

        titleAdapter = new GiveLessonsCalendarTitleAdapter(this);
        // The only title item is the current month, formatted with the
        // college_date_formate_mmm_yyyy pattern; a tap on it at any position opens the history
        // list.
        titleAdapter.addItem(DateFormatUtils.formatDate(this, getString(R.string.college_date_formate_mmm_yyyy), new Date()));
        titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String title, int position) {
                ActivityLauncher.startActivity(GiveLessonManagerActivity.this, GiveLessonListActivitiy.class);
            }
        });
        dataItems.add(titleAdapter);

        calendarAdapter = new GiveLessonsCalendarAdapter(this);
        calendarAdapter.setOnItemClickListener(new OnItemClickListener<GiveLessonsCalendar>() {
            @Override
            public void onItemClick(GiveLessonsCalendar calendar, int position) {
                // The calendar is redrawn at once, before the tapped day's lessons are fetched.
                calendarAdapter.notifyDataSetChanged();
                loadLessons(calendar.getDate());
            }
        });
        dataItems.add(calendarAdapter);

        lessonAdapter = new GiveLessonAdapter(this);
        dataItems.add(lessonAdapter);
    }

    @Override
    void loadPage(int page) {
        apiService.getTeacherInfo(String.valueOf(user.getTeacherId()))
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<Teacher>(this, false) {
                    @Override
                    public void onSuccess(Teacher teacher) throws Exception {
                        // Cleared before the new teacher is added, so repeated loads never show
                        // two cards.
                        infoAdapter.clearItems();
                        infoAdapter.addItem(teacher);
                        infoAdapter.notifyDataSetChanged();
                    }
                });
        // Asks for dates from the week start to seven days later, covering each day of the shown
        // week; the returned date strings decide which days are marked.
        Date weekStart = CalendarUtils.getWeekStartDate();
        apiService.getTeachDates(weekStart.getTime(), CalendarUtils.addDays(weekStart, 7).getTime(), user.getTeacherId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<String>>(this, false) {
                    @Override
                    public void onSuccess(List<String> dates) throws Exception {
                        calendarAdapter.markDataDates(dates);
                        calendarAdapter.notifyDataSetChanged();
                    }
                });
        // With no selected day, no lessons are requested.
        if (calendarAdapter.getSelectedCalendar() != null) {
            loadLessons(calendarAdapter.getSelectedCalendar().getDate());
        }
    }

    private void loadLessons(Date date) {
        apiService.listTeachRecords(date.getTime(), user.getTeacherId())
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<GiveLessons>>(this, false) {
                    @Override
                    public void onSuccess(List<GiveLessons> lessons) throws Exception {
                        // Each reply replaces the previous day's lessons instead of adding to
                        // them.
                        lessonAdapter.clearItems();
                        lessonAdapter.addItems(lessons);
                        lessonAdapter.notifyDataSetChanged();
                    }
                });
    }
}
