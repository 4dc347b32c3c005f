/*
 * Shows a score on a rating bar at half scale and as text. When the score is not positive, it
 * shows an empty bar and a no-score message instead.
 */
package com.vivo.it.college.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.vivo.it.college.R;

/**
 * 评分工具类。
 */
public class RatingUtil {
    public static void bindScore(Context context, AppCompatRatingBar ratingBar, TextView tv, float score) {
        if(score>0){
            // Halving maps the score onto the bar: 7.5 gives 3.75 stars, while the text reads 7.5.
            ratingBar.setRating(score /2);
            tv.setText(NumberFormatUtil.formatScore(score));
        }else{
            ratingBar.setRating(0);
            tv.setText(context.getString(R.string.college_no_score));
        }
    }
}
