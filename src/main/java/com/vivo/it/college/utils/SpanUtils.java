/*
 * Builds SpannableStrings that put a styled course-type label in front of course or org names. The
 * text is concatenated first, and then one span covers just the styled range. That span is either
 * a rounded colored background on the type prefix or org name, or an image that replaces a
 * placeholder for icon labels. courseTypeSpan chooses an icon by course kind and falls back to
 * plain text.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.CourseRoundBackgroundColorSpan;
import com.vivo.it.college.ui.widget.LearningImageSpan;
import com.vivo.it.college.ui.widget.OrgRoundBackgroundColorSpan;

public class SpanUtils {
    public static SpannableString courseSpan(String courseType, String name) {
        StringBuffer sb = new StringBuffer();
        // An empty or null courseType adds nothing, and the name comes back unstyled; a null name
        // is appended as the text "null".
        sb.append(TextUtils.isEmpty(courseType) ? "" : courseType);
        sb.append(name);
        SpannableString sp = new SpannableString(sb.toString());
        if(TextUtils.isEmpty(courseType)){
            return sp;
        }
        CourseRoundBackgroundColorSpan span =
                new CourseRoundBackgroundColorSpan(Color.parseColor("#31d188"), Color.parseColor("#FFFFFF"));
        // The span covers only the prefix; for example, "Live" + "Java" gives "LiveJava" with the
        // span over 0 to 4.
        sp.setSpan(span, 0, courseType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
    /**
     * Works like courseSpan, with the radius passed on to the span.
     */
    public static SpannableString courseSpanWithRadius(String courseType, String name, int radius) {
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(courseType) ? "" : courseType);
        sb.append(name);
        SpannableString sp = new SpannableString(sb.toString());
        if(TextUtils.isEmpty(courseType)){
            return sp;
        }
        CourseRoundBackgroundColorSpan span =
                new CourseRoundBackgroundColorSpan(Color.parseColor("#31d188"), Color.parseColor("#FFFFFF"), radius);
        sp.setSpan(span, 0, courseType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * courseType must be non-null. bgColor must be a color string that Color.parseColor accepts,
     * or it throws IllegalArgumentException.
     */
    public static SpannableString coloredCourseSpan(String bgColor, String courseType, String name) {
        StringBuffer sb = new StringBuffer();
        sb.append(courseType);
        sb.append(name);
        SpannableString sp = new SpannableString(sb.toString());
        CourseRoundBackgroundColorSpan span =
                new CourseRoundBackgroundColorSpan(Color.parseColor(bgColor), Color.parseColor("#FFFFFF"));
        sp.setSpan(span, 0, courseType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
    public static SpannableString orgSpan(String courseType, String orgName) {
        StringBuffer sb = new StringBuffer();
        sb.append(courseType)
                .append(TextUtils.isEmpty(orgName) ? "" : " ")
                .append(!TextUtils.isEmpty(orgName) ? orgName : "");
        SpannableString sp = new SpannableString(sb.toString());
        if(TextUtils.isEmpty(orgName)){
            return sp;
        }
        OrgRoundBackgroundColorSpan span =
                new OrgRoundBackgroundColorSpan(Color.parseColor("#415fff"), Color.parseColor("#415fff"));
        // The span starts after the separating space; for example, "Course" and "HR" give "Course
        // HR" with the span over 7 to 9.
        sp.setSpan(span, courseType.length() + 1, courseType.length() + orgName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString iconSpan(Context context, int resId,String courseType) {
        Drawable d =context.getResources().getDrawable(resId);
        // Gives the drawable its intrinsic size as bounds before it is wrapped in the span.
        d.setBounds(0, 0, d.getIntrinsicWidth() , d.getIntrinsicHeight());
        SpannableString sp = new SpannableString("[smile] " + courseType);
        LearningImageSpan span = new LearningImageSpan(d);
        // The span covers the 7-character "[smile]" placeholder, so the icon replaces it and the
        // space and courseType follow as text.
        sp.setSpan(span, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString courseTypeSpan(Context context, int courseKind, String courseType) {
        // Kinds 1 to 8 each pick an icon, with 4 and 6 sharing one; any other kind returns
        // courseType as plain text.
        if(courseKind == 1) {
            return iconSpan(context, R.drawable.college_ic_course_type_vcan,courseType);
        }else if(courseKind == 2 ){
            return iconSpan(context, R.drawable.college_ic_course_type_dalao,courseType);
        }
        else if (courseKind == 3) {
            return iconSpan(context, R.drawable.college_ic_course_type_big_class,courseType);
        } else if (courseKind == 4) {
            return iconSpan(context, R.drawable.college_ic_cousetype_a_little, courseType);
        } else if (courseKind == 5) {
            return iconSpan(context, R.drawable.college_ic_course_type_app_hall,courseType);
        } else if (courseKind == 6) {
            return iconSpan(context, R.drawable.college_ic_cousetype_a_little, courseType);
        } else if (courseKind == 8) {
            return iconSpan(context, R.drawable.college_deparment_public_course, courseType);
        } else if (courseKind == 7) {
            return iconSpan(context, R.drawable.college_area_public_course, courseType);
        }
        return new SpannableString(courseType);
    }

}
