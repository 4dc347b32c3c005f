package com.vivo.it.college.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Reports taps on a TextView's right-hand compound drawable. Creating one sets the view's touch
 * listener; touches elsewhere go on to the view as usual.
 */
public class DrawableClickListener implements View.OnTouchListener {
    private final TextView textView;
    private final DrawableClickCallback callback;

    public interface DrawableClickCallback {
        void onDrawableClick(View view, Drawable drawable);
    }

    @SuppressLint("ClickableViewAccessibility")
    public DrawableClickListener(TextView textView, DrawableClickCallback callback) {
        this.textView = textView;
        this.callback = callback;
        textView.setOnTouchListener(this);
    }

    /**
     * A touch counts when it is released over the drawable, i.e. right of the text's right padding
     * less the drawable's width.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable drawable = textView.getCompoundDrawables()[2];
        if (drawable == null || event.getX() < textView.getWidth() - textView.getPaddingRight()
                - drawable.getBounds().width()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            callback.onDrawableClick(v, drawable);
        }
        return true;
    }
}
