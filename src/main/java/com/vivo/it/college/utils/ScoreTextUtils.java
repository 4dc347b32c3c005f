/*
 * Builds a total-score label in which the score characters are drawn larger than the rest of the
 * text.
 */
package com.vivo.it.college.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.vivo.it.college.R;

public class ScoreTextUtils {
    public static SpannableString buildTotalScoreText(Activity activity, String strTotalScore, int point36, int point24) {
        String totalText = activity.getString(R.string.college_total_score, strTotalScore);
        int length = totalText.length();
        int scoreLength = strTotalScore.length();
        SpannableString spanScore = new SpannableString(totalText);
        // Sizes by position: the first strTotalScore.length() characters get point36 and the rest
        // point24, both in dip because the span's second argument is true, so the split is right
        // only when the formatted text begins with the score.
        spanScore.setSpan(new AbsoluteSizeSpan(point36, true), 0, scoreLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanScore.setSpan(new AbsoluteSizeSpan(point24, true), scoreLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanScore;
    }
}
