package com.vivo.it.college.utils;

import android.content.Context;

import com.vivo.it.college.bean.OfflineNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times in milliseconds for task, message and schedule rows.
 */
public class ScheduleFormatter {

    public static String formatDateWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * The session that the learner enrolled in, from its enrolment start to its end.
     */
    public static String formatSchedule(Context context, OfflineNode node) {
        return TimeUtils.formatDateRangeWithMinutes(context, new Date(node.getEnrollStartTime()), new Date(node.getEnrollEndTime()));
    }
}
