package com.vivo.it.college.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Marks a text in the app's accent colour.
 */
public class TextHighlighter {

    /**
     * The whole text in the accent colour when highlight is true, else the plain text.
     */
    public static CharSequence highlight(Context context, String text, boolean highlight) {
        if (!highlight) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#415fff")), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
