package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Text block that can sit together with child views declared inside it in a layout; the text is
 * drawn by a TextView placed first, under the children.
 */
public class MixtureTextView extends RelativeLayout {

    private final TextView textView;

    public MixtureTextView(Context context) {
        this(context, null);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        textView.setId(NO_ID);
        textView.setBackground(null);
        textView.setPadding(0, 0, 0, 0);
        addView(textView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextTypeFace(Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
