/*
 * Lets a web view keep horizontal drags for itself while handing vertical drags back to its parent
 * container. On touch down it asks the parent to stop intercepting; on each move it compares how
 * far the finger has travelled across versus down and re-decides. Every event still goes on to the
 * normal web view handling.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class HorizontalScrollWebView extends WebView {

    private float startX;
    private float startY;
    private float offsetX;
    private float offsetY;

    public HorizontalScrollWebView(Context context) {
        super(context);
    }

    public HorizontalScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at once, before its direction is known, so the parent cannot
                // take it on the first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX = Math.abs(event.getX() - startX);
                offsetY = Math.abs(event.getY() - startY);
                // Measured from the down point: 30px across and 10px down keeps the parent
                // blocked; equal offsets release it.
                if (offsetX > offsetY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


}
