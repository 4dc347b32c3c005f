/*
 * Keeps one helper per activity in a static map: get creates it, attach slips a SwipeBackLayout
 * between the decor view and the page, and remove drops it on destroy. The layout sees touches
 * before the page does; a press within 24dp of the left edge that then moves right further than
 * down, by more than the touch slop, becomes a drag that the layout takes over. A long enough
 * release slides the page off and finishes the activity; anything shorter animates it back.
 */
package com.vivo.it.college.utils.parallax;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Swipe-back for one activity: a drag that starts at the left edge moves the page with the finger,
 * and releasing it past a third of the width closes the activity; otherwise the page slides back.
 */
public class SwipeBackHelper {

    /**
     * Holds each activity until remove runs, so remove must follow destroy; HashMap is
     * unsynchronized, so touch the map only from the main thread.
     */
    private static final Map<Activity, SwipeBackHelper> helpers = new HashMap<>();

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;
    private boolean enableGesture = true;

    private SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The helper of this activity, created on first use.
     */
    public static SwipeBackHelper get(Activity activity) {
        SwipeBackHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new SwipeBackHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    static void remove(Activity activity) {
        helpers.remove(activity);
    }

    /**
     * Ends any swipe in progress and slides every partly swiped page back into place.
     */
    public static void reset() {
        for (SwipeBackHelper helper : helpers.values()) {
            if (helper.swipeBackLayout != null) {
                helper.swipeBackLayout.settle();
            }
        }
    }

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    /**
     * Puts the gesture layout between the window's decor view and the page content. Does nothing
     * when already attached.
     */
    void attach() {
        if (swipeBackLayout != null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Before the content view exists there may be no child; attach then returns, and the
        // activity's next start can try again.
        View content = decorView.getChildAt(0);
        if (content == null) {
            return;
        }
        // The page must leave its parent first, or adding it to the layout throws.
        decorView.removeView(content);
        swipeBackLayout = new SwipeBackLayout(activity);
        swipeBackLayout.addView(content);
        decorView.addView(swipeBackLayout);
    }

    private class SwipeBackLayout extends FrameLayout {

        private final int edgeSize;
        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean tracking;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
            // 24dp in pixels, e.g. 72 px at density 3.0.
            edgeSize = (int) (24 * getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enableGesture) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    // With a 72 px strip, a press at x=100 never becomes a swipe and stays with
                    // the page.
                    tracking = downX <= edgeSize;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    checkDragStart(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
            // Returning true once dragging steals the rest of the gesture: the page gets
            // ACTION_CANCEL and later events come to onTouchEvent.
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enableGesture || !tracking) {
                return false;
            }
            View content = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    checkDragStart(ev);
                    if (dragging) {
                        // Tracks the finger but never moves left of rest, e.g. downX 10 and x 310
                        // give 300 px.
                        content.setTranslationX(Math.max(0, ev.getX() - downX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On a 1080 px layout the page must pass 360 px; released at 300 px it slides
                    // back.
                    if (dragging && content.getTranslationX() > getWidth() / 3f) {
                        tracking = false;
                        dragging = false;
                        content.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                                // No exit animation, since the page has already slid off.
                                activity.overridePendingTransition(0, 0);
                            }
                        }).start();
                    } else {
                        settle();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    settle();
                    break;
                default:
                    break;
            }
            return true;
        }

        private void checkDragStart(MotionEvent ev) {
            if (tracking && !dragging) {
                float dx = ev.getX() - downX;
                // With a slop of 24, dx 30 and dy 10 start a drag; dx 30 and dy 40 do not yet.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
            }
        }

        /**
         * Also used on cancel and by reset; clearing both flags makes the next press start fresh.
         */
        void settle() {
            tracking = false;
            dragging = false;
            View content = getChildAt(0);
            if (content != null) {
                content.animate().translationX(0).setDuration(200).start();
            }
        }
    }
}
