/*
 * Touch gestures become pulls or pushes in onInterceptTouchEvent or onTouchEvent once the finger
 * moves past the touch slop. That only happens in a direction where canPull or canPush allows it.
 * While a gesture lasts, the finger distance is scaled into pullDistance or pushDistance and
 * requestLayout runs; onLayout reads those two fields to shift the target and slide the header in
 * from the top or the footer from the bottom. triggerEnabled records whether the distance has
 * reached triggerHeight, and on ACTION_UP it decides between starting refresh or load-more and
 * collapsing back. setRefreshing and setLoadMore write the same distance fields, so the screens
 * hold or release the header and footer through them.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and push-to-load-more around one scrolling child. Pulling down while the child
 * is at its top shows the header, pushing up while it is at its bottom shows the footer; the
 * listeners get the distance, whether releasing now would trigger, and the trigger itself. The
 * header or footer stays out until setRefreshing(false) / setLoadMore(false).
 * The two "End" flags are kept for the screens, which use them to know when their own finishing
 * animation is done; they start true.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Finger travel is halved before it becomes a distance, e.g. a 120 px drag gives pullDistance
     * 60.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Fallback trigger distance in dp, used while the header or footer is absent or not yet
     * measured.
     */
    private static final int DEFAULT_TRIGGER_DP = 64;

    /**
     * Cached by getTarget on first use and never cleared afterwards.
     */
    private View target;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;

    private final int touchSlop;
    private final int defaultTrigger;
    /**
     * Reset on every ACTION_DOWN; each dy in a gesture is measured from it, so positive means the
     * finger moved down.
     */
    private float initialDownY;
    private boolean beingPulled;
    private boolean beingPushed;
    /**
     * True while the current drag distance has reached the trigger height; cleared at the end of
     * every gesture.
     */
    private boolean triggerEnabled;
    /**
     * Pixels the target is shifted down (header shown); pushDistance below is the shift up (footer
     * shown).
     */
    private int pullDistance;
    private int pushDistance;
    private boolean refreshing;
    private boolean loadMore;
    private boolean mRefreshingEnd = true;
    private boolean mLoadMoreEnd = true;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp converted to pixels, e.g. density 3 gives 192 px.
        defaultTrigger = (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * A previous header is removed first, so at most one header child is held; it is added at full
     * width and natural height.
     */
    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // true holds the header open at exactly its trigger height; false collapses it to 0 on the
        // next layout.
        pullDistance = refreshing ? triggerHeight(headerView) : 0;
        requestLayout();
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        pushDistance = loadMore ? triggerHeight(footerView) : 0;
        requestLayout();
    }

    /**
     * The class itself never reads or changes these End flags; they start true and are only stored
     * for callers.
     */
    public boolean ismRefreshingEnd() {
        return mRefreshingEnd;
    }

    public void setmRefreshingEnd(boolean mRefreshingEnd) {
        this.mRefreshingEnd = mRefreshingEnd;
    }

    public boolean ismLoadMoreEnd() {
        return mLoadMoreEnd;
    }

    public void setmLoadMoreEnd(boolean mLoadMoreEnd) {
        this.mLoadMoreEnd = mLoadMoreEnd;
    }

    /**
     * Returns the first child that is neither the header nor the footer and keeps it.
     */
    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    /**
     * Uses the view's measured height as the trigger distance, or defaultTrigger when the view is
     * null or measured 0.
     */
    private int triggerHeight(View view) {
        return view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : defaultTrigger;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec sizes are taken whatever the mode, so the layout fills what the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View child = getTarget();
        if (child != null) {
            // The target is measured exactly to the inner size, padding excluded, so the shifts in
            // onLayout move it without resizing it.
            child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        // The header and footer get the full width, ignoring padding, and an unbounded height, so
        // their measured height is their natural one.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (headerView != null) {
            headerView.measure(exactWidth, unspecified);
        }
        if (footerView != null) {
            footerView.measure(exactWidth, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View child = getTarget();
        if (child != null) {
            // Both distances shift one target, e.g. paddingTop 0 and pullDistance 60 put the
            // target's top at 60.
            int top = getPaddingTop() + pullDistance - pushDistance;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Header and footer are hidden while pushed back, as the screens turn clipping off.
        if (headerView != null) {
            // The header's bottom edge sits at pullDistance, so it grows into view directly above
            // the shifted target.
            headerView.layout(0, pullDistance - headerView.getMeasuredHeight(), width, pullDistance);
            headerView.setVisibility(pullDistance > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null) {
            // The footer's top is at height - pushDistance, so it rises from below the bottom edge
            // by the push distance.
            footerView.layout(0, height - pushDistance, width, height - pushDistance + footerView.getMeasuredHeight());
            footerView.setVisibility(pushDistance > 0 ? VISIBLE : INVISIBLE);
        }
    }

    private boolean canPull() {
        View child = getTarget();
        // canScrollVertically(-1) false means the target is already at its top; a running refresh
        // or load blocks both gestures.
        return pullRefreshListener != null && !refreshing && !loadMore && child != null && !child.canScrollVertically(-1);
    }

    private boolean canPush() {
        View child = getTarget();
        return pushLoadMoreListener != null && !refreshing && !loadMore && child != null && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only returns true once a pull or push has been recognised, so taps and the child's own
        // scrolling stay with the child until then.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingPulled = false;
                beingPushed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialDownY;
                // A move back within the slop sets neither flag, so the child keeps the events.
                if (dy > touchSlop && canPull()) {
                    beingPulled = true;
                } else if (dy < -touchSlop && canPush()) {
                    beingPushed = true;
                }
                break;
            default:
                break;
        }
        return beingPulled || beingPushed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Recognition is repeated here because events reach this method directly when no child
        // consumed ACTION_DOWN.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                // Returning true on ACTION_DOWN keeps the following moves coming to this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialDownY;
                if (!beingPulled && !beingPushed) {
                    if (dy > touchSlop && canPull()) {
                        beingPulled = true;
                    } else if (dy < -touchSlop && canPush()) {
                        beingPushed = true;
                    }
                }
                if (beingPulled) {
                    // Clamped at 0 so reversing past the start point hides the header rather than
                    // giving a negative shift.
                    pullDistance = (int) Math.max(0, dy * DRAG_RATE);
                    requestLayout();
                    pullRefreshListener.onPullDistance(pullDistance);
                    // Runs after onPullDistance, so a listener sees the new distance before any
                    // change in whether release would trigger.
                    updateTrigger(pullDistance >= triggerHeight(headerView), true);
                } else if (beingPushed) {
                    pushDistance = (int) Math.max(0, -dy * DRAG_RATE);
                    requestLayout();
                    pushLoadMoreListener.onPushDistance(pushDistance);
                    updateTrigger(pushDistance >= triggerHeight(footerView), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingPulled) {
                    // Only ACTION_UP with the trigger reached starts a refresh; ACTION_CANCEL or a
                    // short release collapses the header instead.
                    if (triggerEnabled && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing(true);
                        pullRefreshListener.onRefresh();
                    } else {
                        setRefreshing(false);
                    }
                } else if (beingPushed) {
                    if (triggerEnabled && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setLoadMore(true);
                        pushLoadMoreListener.onLoadMore();
                    } else {
                        setLoadMore(false);
                    }
                }
                // Cleared after every up or cancel, so the next gesture starts undecided and
                // without a trigger.
                beingPulled = false;
                beingPushed = false;
                triggerEnabled = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Listeners are told only when the state flips, once per crossing of the trigger height, not
     * on every move.
     */
    private void updateTrigger(boolean enabled, boolean pull) {
        if (enabled != triggerEnabled) {
            triggerEnabled = enabled;
            if (pull) {
                pullRefreshListener.onPullEnable(enabled);
            } else {
                pushLoadMoreListener.onPushEnable(enabled);
            }
        }
    }

    /**
     * Pull-down events.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Push-up events.
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
