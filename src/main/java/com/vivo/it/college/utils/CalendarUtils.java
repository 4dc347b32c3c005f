/*
 * Builds the seven days of the current Sunday-to-Saturday week as GiveLessonsCalendar items,
 * starting from getWeekStartDate and stepping with addDays. It also formats a count of seconds as
 * minutes and seconds.
 */
package com.vivo.it.college.utils;

import com.vivo.it.college.bean.GiveLessonsCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarUtils {

  /**
   * Each entry holds the day of month as text, the CalendarDate text, Date.getDay as text (0 for
   * Sunday through 6 for Saturday) and the Date itself. Every day keeps the current time of day.
   */
  public static List<GiveLessonsCalendar> getWeekDays() {
    List<GiveLessonsCalendar> weekDays = new ArrayList<>();
    Date date = getWeekStartDate();
    for (int i = 0; i < 7; i++) {
      Date day = addDays(date, i);
      // Date.getYear counts from 1900 and getMonth from 0, so both are shifted to calendar values.
      CalendarDate internationalDate = new CalendarDate(day.getYear() + 1900, day.getMonth() + 1, day.getDate());
      String dateString = internationalDate.getDateText();
      weekDays.add(new GiveLessonsCalendar(day.getDate() + "",
          dateString,
          day.getDay() + "", day));
    }

    return weekDays;
  }


  public static Date addDays(Date d, int day) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(d);
    cal.add(Calendar.DATE, day);
    return cal.getTime();
  }

  // Sunday of the current week
  public static Date getWeekStartDate() {
    // With Sunday as value 1, adding 1 minus DAY_OF_WEEK moves back to Sunday: on a Wednesday (4)
    // it adds -3 days, and on a Sunday it adds 0.
    Calendar cal = Calendar.getInstance();
    cal.setFirstDayOfWeek(Calendar.SUNDAY);
    int day_of_week = cal.get(Calendar.DAY_OF_WEEK);
    cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day_of_week);
    return cal.getTime();
  }

  /**
   * Each part is padded to two digits, and minutes are not wrapped into hours, so 125 gives 02:05
   * and 3700 gives 61:40.
   */
  public static String formatDuration(long mediaDuration) {
    StringBuffer duration = new StringBuffer();
    int minu = (int) (mediaDuration / 60L);
    if (minu < 10) {
      duration.append("0");
    }
    duration.append(minu);
    duration.append(":");
    int second = (int) (mediaDuration % 60L);
    if (second < 10) {
      duration.append("0");
    }
    duration.append(second);
    return duration.toString();
  }

}
