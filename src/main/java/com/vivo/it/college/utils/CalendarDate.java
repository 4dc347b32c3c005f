/*
 * Turns a Gregorian date into its lunar month, day and leap flag once, in the constructor, and
 * getDateText formats them. The constructor counts whole days since the first lunar day of 1900.
 * It then takes away the length of each lunar year, and then of each month, until the remainder
 * falls inside one month. The private helpers read month and year lengths from LUNAR_INFO. Dates
 * before the base, or past the table's last year, throw IllegalArgumentException.
 */
package com.vivo.it.college.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Gregorian date with its Chinese lunar (old calendar) date, for the years 1900 to 2100.
 */
public class CalendarDate {

    /**
     * One entry per lunar year from 1900: bits 15..4 mark the 30-day months 1..12, bits 3..0 give
     * the leap month (0 = none) and bit 16 marks a 30-day leap month.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * Indexed by lunar month minus one, so month 1 reads 正 and month 12 reads 腊.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;

    /**
     * @param year  Gregorian year, 1900 to 2100
     * @param month Gregorian month, 1 to 12
     * @param day   day of the month
     */
    public CalendarDate(int year, int month, int day) {
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Clearing drops the current time of day, so both calendars stand at midnight and their
        // difference is a whole number of days.
        base.clear();
        // Lunar 1900-01-01 fell on 1900-01-31.
        base.set(1900, Calendar.JANUARY, 31);
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        // In UTC every day is exactly 86400000 ms, so the division gives whole days with no
        // daylight-saving drift; e.g. 1900-02-01 gives 1.
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
        int lunarYear = 0;
        // Each pass drops one whole lunar year, so lunarYear ends as the count of years since 1900
        // and offset as the day within that year.
        while (lunarYear < LUNAR_INFO.length && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        // A date before the base leaves offset negative; a date past the last year runs lunarYear
        // off the end of the table.
        if (offset < 0 || lunarYear >= LUNAR_INFO.length) {
            throw new IllegalArgumentException("Date out of range: " + year + "-" + month + "-" + day);
        }
        int leap = LUNAR_INFO[lunarYear] & 0xf;
        int m = 1;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, m);
            if (offset < days) {
                break;
            }
            offset -= days;
            // A leap month follows the regular month with the same number. After month m equals
            // leap, its leap copy comes next, and only after that does m move on.
            if (!isLeap && m == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        lunarMonth = m;
        // offset counts from zero within the month; e.g. 1900-01-31 gives offset 0 in lunar month
        // 1, so day 1.
        lunarDay = offset + 1;
        leapMonth = isLeap;
    }

    private static int monthDays(int index, int month) {
        // 0x10000 >> month tests bit 16 minus month, e.g. month 1 tests bit 15 and month 12 tests
        // bit 4; a set bit means 30 days, else 29.
        return (LUNAR_INFO[index] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int index) {
        // A year with no leap month has no leap days, whatever bit 16 holds.
        if ((LUNAR_INFO[index] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[index] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int index) {
        int sum = 0;
        for (int month = 1; month <= 12; month++) {
            sum += monthDays(index, month);
        }
        return sum + leapDays(index);
    }

    /**
     * The lunar day, e.g. "初五" or "廿三"; the first day of a month gives the month's name
     * instead, e.g. "正月" or "闰四月".
     */
    public String getDateText() {
        if (lunarDay == 1) {
            return (leapMonth ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
        }
        // Days 10 and 20 get fixed names because the general rule would give 十十 and 廿十.
        if (lunarDay == 10) {
            return "初十";
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay == 30) {
            return "三十";
        }
        // The tens word comes from lunarDay / 10 and the unit from (lunarDay - 1) % 10, e.g. 5
        // gives 初五, 15 gives 十五 and 29 gives 廿九.
        return DAY_TENS[lunarDay / 10] + DAY_UNITS[(lunarDay - 1) % 10];
    }
}
