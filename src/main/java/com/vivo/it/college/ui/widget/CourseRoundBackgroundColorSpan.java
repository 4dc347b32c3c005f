package com.vivo.it.college.ui.widget;

/**
 * Course type tag in front of a course title; the corner radius can be given.
 */
public class CourseRoundBackgroundColorSpan extends RoundBackgroundColorSpan {

    public CourseRoundBackgroundColorSpan(int bgColor, int textColor) {
        super(bgColor, textColor);
    }

    public CourseRoundBackgroundColorSpan(int bgColor, int textColor, int radius) {
        super(bgColor, textColor);
        this.radius = radius;
    }
}
