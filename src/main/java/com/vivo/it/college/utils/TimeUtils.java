/*
 * Formats durations, date ranges, counts, file sizes and percentages into display strings, mostly
 * through localized string and pattern resources and DateFormatUtils. Most range formatters share
 * one scheme: print the start in full, compare start and end field by field, and either print the
 * end in full through the start/end template or, on the same day, append only its time after a
 * dash. All methods are static and keep no state.
 */
package com.vivo.it.college.utils;

import android.content.Context;

import com.vivo.it.college.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>Description: 时间工具类
 */
public class TimeUtils {

    /**
     * Splits a count of seconds into days, hours, minutes and seconds and appends only the nonzero
     * parts. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, while 3600 gives only
     * the hour part; zero yields an empty string.
     */
    public static String formatDuration(Context context, long secondsDuration) {
        int days = (int) (secondsDuration / (24 * 60 * 60));
        int hours;
        int minutes;
        int seconds;
        // For non-negative input both branches give the same hours, since without whole days the
        // total is under 24 hours.
        if (days > 0) {
            hours = (int) ((secondsDuration % (24 * 60 * 60)) / (60 * 60));
            minutes = (int) ((secondsDuration % (60 * 60)) / (60));
            seconds = (int) (secondsDuration % 60);
        } else {
            hours = (int) (secondsDuration / (60 * 60));
            minutes = (int) ((secondsDuration % (60 * 60)) / (60));
            seconds = (int) (secondsDuration % 60);
        }
        StringBuffer timeBuffer = new StringBuffer();
        if (days > 0) {
            // Each part comes from a resource template with the number passed as a string, so unit
            // wording and order come from the locale's resources.
            timeBuffer.append(context.getResources().getString(R.string.college_many_days, days + ""));
        }
        if (hours > 0) {
            timeBuffer.append(context.getResources().getString(R.string.college_many_hours, hours + ""));
        }
        if (minutes > 0) {
            timeBuffer.append(context.getResources().getString(R.string.college_many_min, minutes + ""));
        }
        if (seconds != 0) {
            timeBuffer.append(context.getResources().getString(R.string.college_many_second, seconds + ""));
        }
        return timeBuffer.toString();
    }

    public static String formatDurationBetween(Context context, Date startDate, Date endDate) {
        // End minus start in whole seconds, truncated; an end before the start gives a negative
        // count.
        long secondsDuration = (endDate.getTime() - startDate.getTime()) / 1000;
        return formatDuration(context, secondsDuration);
    }

    public static String formatHours(Context context, long secondsDuration) {
        // Expresses seconds as fractional hours, e.g. 5400 becomes 1.5 before formatScore formats
        // it into the hours template.
        return context.getResources().getString(R.string.college_many_hours, NumberFormatUtil.formatScore(secondsDuration * 1.f / 3600));
    }

    public static String formatHoursBetween(Context context, Date startDate, Date endDate) {
        long secondsDuration = (endDate.getTime() - startDate.getTime()) / 1000;
        return formatHours(context, secondsDuration);
    }

    /**
     * Start and end are epoch milliseconds.
     */
    public static String formatRange(Context context, long start, long end) {
        return formatDateRangeWithSeconds(context, new Date(start), new Date(end));
    }

    public static String formatDateRangeWithSeconds(Context context, Date start, Date end) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        endCalendar.setTime(end);

        // The start is always printed with the year-to-second pattern. Calendar.getInstance uses
        // the default time zone, so day boundaries follow the device's zone.
        String startTime = DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmmss), start);

        // The year, month and day-of-month checks all return the same full start/end template, so
        // any calendar difference prints the end in full; only when all three match is the end cut
        // to its time after a dash.
        if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmmss), end)) ;
        } else if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmmss), end)) ;
        } else if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmmss), end)) ;
        } else {
            return startTime + "-" + DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_HHmmss), end);
        }
    }

    public static String formatDateRangeWithMinutes(Context context, Date start, Date end) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        endCalendar.setTime(end);

        // Same scheme as formatDateRangeWithSeconds but to the minute, with a same-day end shown
        // through the HHmm pattern.
        String startTime = DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmm), start);

        if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmm), end)) ;
        } else if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmm), end)) ;
        } else if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmm), end)) ;
        } else {
            return startTime + "-" + DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_HHmm), end);
        }
    }

    public static String formatSmartRange(Context context, Date start, Date end) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        endCalendar.setTime(end);
        nowCalendar.setTime(new Date());
        // Year plus day of year identifies one calendar day, so a same-day range prints one date
        // followed by the start and end times; otherwise both ends get a date and a time.
        boolean isSameYear = startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR);
        boolean isSameDate = startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR);
        if (isSameYear && isSameDate) {
            boolean isThisYear = nowCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR);
            String newStart = DateFormatUtils.formatDate(context, context.getString(isThisYear ? R.string.college_date_format_MMddEE : R.string.college_date_format_YYYYMMddEEE), start);
            StringBuffer sb = new StringBuffer();
            sb.append(newStart).append(" ").
                    append(DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_HHmm), start)).
                    append("-").
                    append(DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_HHmm), end));
            return sb.toString();

        } else {
            // 起止时间都按开始时间是否在今年来选择格式
            boolean isThisYear = nowCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR);
            String newStart = DateFormatUtils.formatDate(context, context.getString(isThisYear ? R.string.college_date_format_MMdd_HHmm : R.string.college_date_format_YYYYMMdd_HHmm), start);
            String newEnd = DateFormatUtils.formatDate(context, context.getString(isThisYear ? R.string.college_date_format_MMdd_HHmm : R.string.college_date_format_YYYYMMdd_HHmm), end);
            StringBuffer sb = new StringBuffer();
            sb.append(newStart).append("-").append(newEnd);
            return sb.toString();
        }
    }

    public static String formatDateRangeWithWeekday(Context context, Date start, Date end) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        endCalendar.setTime(end);

        // Same scheme again with a pattern resource that includes the weekday; a same-day end uses
        // the literal HH:mm pattern rather than a resource.
        String startTime = DateFormatUtils.formatDate(context, context.getString(R.string.college_date_formate_yyyy_mm_dd_e_hh_mm), start);

        if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_formate_yyyy_mm_dd_e_hh_mm), end)) ;
        } else if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_formate_yyyy_mm_dd_e_hh_mm), end)) ;
        } else if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)) {
            return context.getResources().getString(
                    R.string.college_start_end_time,
                    startTime,
                    DateFormatUtils.formatDate(context, context.getString(R.string.college_date_formate_yyyy_mm_dd_e_hh_mm), end)) ;
        } else {
            return startTime + "-" + DateFormatUtils.formatDate(context, "HH:mm", end);
        }
    }

    //获取中文格式，显示日期和时间（startTime）
    public static String formatChineseDateRange(Context context, Date start, Date end) {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        startCalendar.setTime(start);
        endCalendar.setTime(end);

        String startTime = DateFormatUtils.formatDate(context, "yyyy年MM月dd日 HH:mm", start);
        // Unlike the other range formatters, only the leading fields that match are dropped: a
        // different year prints the full end, a different month drops the year, a different day
        // also drops the month, and the same day prints only the end time.
        if (startCalendar.get(Calendar.YEAR) != endCalendar.get(Calendar.YEAR)) {
            return startTime + "-" + DateFormatUtils.formatDate(context, "yyyy年MM月dd日 HH:mm", end);
        } else if (startCalendar.get(Calendar.MONTH) != endCalendar.get(Calendar.MONTH)) {
            return startTime + "-" + DateFormatUtils.formatDate(context, "MM月dd日 HH:mm", end);
        } else if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)) {
            return startTime + "-" + DateFormatUtils.formatDate(context, "dd日 HH:mm", end);
        } else {
            return startTime + "-" + DateFormatUtils.formatDate(context, "HH:mm", end);
        }
    }

    //返回字数，不包含标点符号
    public static int countChars(String input) {
        // Removes every Unicode punctuation character plus the listed symbol characters, then all
        // whitespace, and counts the remaining UTF-16 units. For example, "a, b!" counts 2, and a
        // character outside the BMP counts as 2.
        String regex = "[\\p{P}+~$`^=|<>\uff5e\uff40\uff04\uff3e\uff0b\uff1d\uff5c\uff1c\uff1e\uffe5\u00d7]";
        input = input.replaceAll(regex, "");
        // \\s* also matches empty strings, but replacing those with nothing leaves the text
        // unchanged, so only whitespace runs are removed.
        input = input.replaceAll("\\s*", "");

        return input.length();
    }

    public static String formatFileSize(long size) {
        String value;
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds use strict greater-than in steps of 1024 with two decimals. Exactly 1048576
        // bytes shows as 1024.00KB and 1536 shows as 1.50KB; everything up to 1 MB, including 0,
        // is shown in KB.
        if (size > 1024 * 1024 * 1024) {
            value = df.format(size * 1f / (1024 * 1024 * 1024)) + "GB";
        } else if (size > 1024 * 1024) {
            value = df.format(size * 1f / (1024 * 1024)) + "MB";
        } else {
            value = df.format(size * 1f / (1024 )) + "KB";
        }
        return value;
    }

    //超过一万时按“万”显示
    public static String formatCount(Context context,int count) {
        // The comparison is strictly above 10000, so 10000 itself prints as digits; 12345 becomes
        // 1.2345, formatted with precision 2 into the college_s_wan template.
        boolean more = count > 10000;
        if (more) {
            return context.getString(R.string.college_s_wan, NumberFormatUtil.formatWithPrecision(count * 1.0 / 10000, 2));
        } else {
            return "" + count;
        }
    }

    public static String formatPercent(double percent) {
        // Uses the default locale's percent format, which multiplies by 100, with at most one
        // fraction digit; e.g. 0.1234 is shown as 12.3 percent.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(1);
        return percentFormat.format(percent);
    }

}
