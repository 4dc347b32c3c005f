package com.vivo.it.college.utils;

/**
 * Text for a course's score, e.g. 9.5 gives "9.5" and 10 gives "10".
 */
public class ScoreFormatUtils {

    public static String format(float score) {
        return NumberFormatUtil.formatScore(score);
    }
}
