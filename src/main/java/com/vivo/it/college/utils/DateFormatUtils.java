/*
 * Formats and parses dates, epoch millis and second counts through SimpleDateFormat instances
 * built from the template and the locale of the caller's Context configuration. Each public
 * method, and the private getFormatter, creates a fresh formatter for its template and stores it
 * in the shared static map under that template before using it, so the map ends up holding the
 * last formatter built per template.
 */
package com.vivo.it.college.utils;

import android.content.Context;

import com.vivo.it.college.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateFormatUtils implements ExtraKeys {

    /**
     * Shared by all methods and keyed by the raw template string. It is a plain HashMap with no
     * locking.
     */
    private static Map<String, SimpleDateFormat> formatCache = new HashMap<>();

    /**
     * Treats duration as milliseconds since the epoch, not as an elapsed span, and formats that
     * instant with the template.
     */
    public static String formatMillis(Context context, String template, long duration) {
        SimpleDateFormat simpleDateFormat = formatCache.get(template);
        simpleDateFormat = new SimpleDateFormat(template, context.getResources().getConfiguration().locale);
        formatCache.put(template, simpleDateFormat);
        return simpleDateFormat.format(new Date(duration));
    }

    public static String formatDate(Context context, String template, Date date) {
        SimpleDateFormat simpleDateFormat = formatCache.get(template);
        simpleDateFormat = new SimpleDateFormat(template, context.getResources().getConfiguration().locale);
        formatCache.put(template, simpleDateFormat);
        return simpleDateFormat.format(date);
    }

    /**
     * Here duration is a count of seconds. Below 3600 it is shown as minutes and seconds,
     * otherwise as hours, minutes and seconds; for example 125 gives "02:05" and 3725 gives
     * "01:02:05" when the start point is midnight. Because HH is an hour of day, counts of 24
     * hours or more wrap around.
     */
    public static String formatDuration(Context context, long duration) {

        SimpleDateFormat yyyyMMddFormatter = getFormatter(context, context.getString(R.string.college_date_format_yyMMdd));
        try {
            // Formatting now with the resource pattern and parsing it back yields a start point
            // with every field the pattern leaves out reset. The seconds are then added to it in
            // milliseconds.
            Date dZero = yyyyMMddFormatter.parse(yyyyMMddFormatter.format(new Date()));

            if (duration < 60 * 60) { // 一小时以内的，显示格式为mm:ss
                SimpleDateFormat formatter = getFormatter(context, "mm:ss");
                return formatter.format(new Date(dZero.getTime() + duration * 1000));
            } else {
                SimpleDateFormat formatter = getFormatter(context, "HH:mm:ss");
                return formatter.format(new Date(dZero.getTime() + duration * 1000));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields null, so callers must handle a null label.
            return null;
        }
    }

    private static SimpleDateFormat getFormatter(Context context, String template) {
        SimpleDateFormat simpleDateFormat = formatCache.get(template);
        simpleDateFormat = new SimpleDateFormat(template, context.getResources().getConfiguration().locale);
        formatCache.put(template, simpleDateFormat);
        return simpleDateFormat;
    }

    /**
     * Returns null when dateStr does not match the template, after printing the stack trace.
     */
    public static Date parseDate(Context context, String template, String dateStr) {
        SimpleDateFormat simpleDateFormat = formatCache.get(template);
        simpleDateFormat = new SimpleDateFormat(template, context.getResources().getConfiguration().locale);
        formatCache.put(template, simpleDateFormat);
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
