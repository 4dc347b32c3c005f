/*
 * Makes the right-hand compound drawable of a TextView clickable. The constructor installs a touch
 * listener that claims a press landing within the drawable's width from the right edge. On release
 * inside that zone, widened by the drawable padding, it calls the registered listener. Touches
 * elsewhere return false, so the TextView keeps its own handling.
 */
package com.vivo.it.college.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * <p>Description: 监听 TextView 右侧 drawable 的点击
 */
public class TouchDrawableHelper {
    private TextView textView;
    private OnDrawableClickListener listener;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Index 2 of getCompoundDrawables is the right drawable. Returning true on a
                    // press in that zone consumes the gesture, so the TextView's own touch
                    // handling does not start.
                    Drawable drawable = textView.getCompoundDrawables()[2];
                    if (drawable != null && event.getX() >= (textView.getWidth() - drawable.getBounds().width())) {
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        Drawable drawable1 = textView.getCompoundDrawables()[2];
                        int dp10 = textView.getCompoundDrawablePadding();
                        // The release zone is wider by the compound drawable padding: width 300,
                        // drawable 40 and padding 10 accept a release from x 250, while a press
                        // needs x 260.
                        if (drawable1 != null && event.getX() >= (textView.getWidth() - drawable1.getBounds().width() - dp10)) {
                            listener.onDrawableClick(v, drawable1);
                            return true;
                        }
                    }
                    break;
            }
            // Moves, cancels, and releases outside the zone all return false here.
            return false;
        }
    };


    /**
     * The listener may be null; presses on the drawable are still consumed, but nothing is called
     * on release.
     */
    public TouchDrawableHelper(TextView textView, OnDrawableClickListener listener) {
        this.textView = textView;
        textView.setOnTouchListener(touchListener);
        this.listener = listener;
    }

    public interface OnDrawableClickListener {
        void onDrawableClick(View view, Drawable drawable);
    }

}
