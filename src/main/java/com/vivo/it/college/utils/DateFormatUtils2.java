package com.vivo.it.college.utils;

import android.content.Context;

import com.vivo.it.college.R;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fixed date formats for the detail and list screens, built on DateFormatUtils, so output follows
 * the device language.
 */
public class DateFormatUtils2 {

    /**
     * Thirteen digits standing alone: a time in milliseconds since the epoch.
     */
    private static final Pattern TIMESTAMP = Pattern.compile("(?<!\\d)\\d{13}(?!\\d)");

    public static String formatChineseMonthDayTime(Context context, Date date) {
        return DateFormatUtils.formatDate(context, "MM月dd日 HH:mm", date);
    }

    public static String formatMonthDayTime(Context context, Date date) {
        return DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_MMdd_HHmm), date);
    }

    public static String formatMonthDayWeekday(Context context, Date date) {
        return DateFormatUtils.formatDate(context, "MM-dd EEEE", date);
    }

    public static String formatMonthDayWeekdayShort(Context context, Date date) {
        return DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_MMddEE), date);
    }

    public static String formatSlashDateTime(Context context, Date date) {
        return DateFormatUtils.formatDate(context, "yyyy/MM/dd HH:mm", date);
    }

    public static String formatTime(Context context, Date date) {
        return DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_HHmm), date);
    }

    public static String formatYearMonthDayTime(Context context, Date date) {
        return DateFormatUtils.formatDate(context, context.getString(R.string.college_date_format_yyMMddHHmm), date);
    }

    /**
     * The start of the day that the time falls on, e.g. 2024-03-05 18:30 gives 2024-03-05 00:00.
     */
    public static Date normalizeToDate(Context context, long millis) {
        String pattern = context.getString(R.string.college_date_format_yyMMdd);
        return DateFormatUtils.parseDate(context, pattern, DateFormatUtils.formatMillis(context, pattern, millis));
    }

    /**
     * Shows each time in milliseconds that the text holds as a date and time, e.g.
     * "Starts at 1700000000000" gives "Starts at 2023-11-14 22:13" (in UTC).
     */
    public static String replaceTimestamps(Context context, String text) {
        Matcher matcher = TIMESTAMP.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, formatYearMonthDayTime(context, new Date(Long.parseLong(matcher.group()))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
