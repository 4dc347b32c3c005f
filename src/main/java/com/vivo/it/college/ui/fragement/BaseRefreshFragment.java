/*
 * Adds paged pull-to-refresh and push-to-load-more to a list fragment on a MyRefreshLayout, with
 * frame-by-frame loading images in a header and a footer. A pull, or an UpdateListEvent that names
 * this class, resets page to 1 and calls the subclass's loadPage. A push increments page and loads
 * the next page. Subclasses subscribe their requests with RefreshHttpSubscriber, which stops both
 * indicators when a request finishes or fails, shows a footer tip when there is no more data, and
 * swaps in a placeholder adapter on error. The layout's refreshing-end and load-more-end flags act
 * as gates: they are cleared when a load starts and set again only when the closing shrink
 * animation ends, and touches are swallowed while either one is cleared.
 */
package com.vivo.it.college.ui.fragement;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.event.UpdateListEvent;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.MyRefreshLayout;
import com.vivo.it.college.ui.widget.SuperSwipeRefreshLayout;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRefreshFragment extends BaseListFragment{
    /**
     * 1-based number of the last requested page. It is reset to 1 on refresh and pre-incremented
     * on load-more, so it has already moved on even if that request fails.
     */
    int page = 1;
    MyRefreshLayout refreshLayout;
    /**
     * True until the first RefreshHttpSubscriber starts, so only the initial load shows the header
     * spinner without a pull.
     */
    boolean firstLoad = true;

    /**
     * These are set by createHeaderView, createFooterView and createEmptyFooterView during
     * initViews, so the listeners below need initViews to have run before any pull or push.
     */
    ImageView headerLoadingView;
    ImageView footerLoadingView;
    TextView footerTipsView;

    protected SuperSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener = new SuperSwipeRefreshLayout.OnPullRefreshListener() {

        // Mirrors the last onPullEnable value. While it is true, a pull in the idle state leaves
        // the header's looping animation running instead of drawing a static frame.
        boolean pullEnabled = false;
        // Guards against starting a second shrink animation while one is running. It is reset in
        // onAnimationEnd.
        boolean animating = false;
        @Override
        public void onRefresh() {
            // The page field is reset before the request goes out. After that, loadPage receives
            // the literal 1.
            page = 1;
            loadPage(1);
            // Clearing the end flag marks a refresh in progress. onPullDistance then takes the
            // animation branch, and the touch listener blocks touches until the shrink animation
            // sets the flag again.
            refreshLayout.setmRefreshingEnd(false);
            // Hides a "no more data" tip left from an earlier page and brings back the footer
            // spinner, so load-more works again after a refresh.
            if (null != footerTipsView){
                footerTipsView.setVisibility(View.GONE);
            }
            if (null != footerLoadingView){
                footerLoadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPullDistance(int distance) {
            // The pull distance arrives in pixels and is converted to dp, so frame selection does
            // not depend on screen density.
            int position = DisplayMetricsUtil.px2dip(getActivity(), distance);
            if (refreshLayout.ismRefreshingEnd()) {
                if (pullEnabled) {

                } else {
                    // Stops any looping animation left from an earlier refresh before it is
                    // replaced by a static frame. Frames step every 7 dp and are capped at 12, so
                    // 20 dp gives 20/7+1 = 3, and 100 dp gives 15, which is capped to 12.
                    if (headerLoadingView.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) headerLoadingView.getBackground();
                        animationDrawable.stop();
                    }
                    // pick the pre-loading frame that matches the pull distance
                    headerLoadingView.setBackgroundResource(getDrawableId("iv_pre_loading_"+ Math.min(position/7+1,12)));
                }
            } else {
                // While a refresh is in progress, the header must show the looping drawable. It is
                // only set and started when the header does not already show it.
                if (!(headerLoadingView.getBackground() instanceof AnimationDrawable)) {
                    headerLoadingView.setBackgroundResource(R.drawable.college_bg_loading);
                    ((AnimationDrawable) headerLoadingView.getBackground()).start();
                }
                // This runs once finishRefreshing has stopped the layout and no shrink is running
                // yet. The header plays a one-second squash on both axes, and only at its end does
                // the flag return, which re-enables touches and puts this listener back on the
                // idle branch.
                if (!animating && !refreshLayout.isRefreshing()) {
                    animating = true;
                    Log.e("refresh", "end_aa");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(headerLoadingView,"scaleY",1f,0.2f,1f).setDuration(1000);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            refreshLayout.setmRefreshingEnd(true);
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // Cancelling also restores the flag, so touches are not left blocked.
                            refreshLayout.setmRefreshingEnd(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();

                    // The scaleX animator has no listener. Only the scaleY animator drives the
                    // flag, and the shared duration and interpolator keep the two in step.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(headerLoadingView,"scaleX",1f,0.2f,1f).setDuration(1000);
                    animator1.setInterpolator(new LinearInterpolator());
                    animator1.start();
                }
            }
        }

        @Override
        public void onPullEnable(boolean enable) {
            pullEnabled = enable;
            Log.e("refresh", "enable="+enable);
            // When the layout reports the pull is far enough to trigger, the header switches to
            // the looping animation before release.
            if (enable) {
                if (!(headerLoadingView.getBackground() instanceof AnimationDrawable)) {
                    headerLoadingView.setBackgroundResource(R.drawable.college_bg_loading);
                    ((AnimationDrawable) headerLoadingView.getBackground()).start();
                }
            }
        }
    };

    /**
     * Mirrors the pull listener for the footer, gated by the load-more-end flag. Any exception in
     * its view work is caught and dropped.
     */
    protected SuperSwipeRefreshLayout.OnPushLoadMoreListener pushLoadMoreListener = new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

        boolean pushEnabled = false;
        boolean animating = false;
        @Override
        public void onLoadMore() {
            // Allows one page request at a time. The flag is cleared here and restored only after
            // the footer's shrink animation ends, so pushes in between are ignored.
            if (refreshLayout.ismLoadMoreEnd()) {
                // Pre-increment: if page is 1, page 2 is requested and the field becomes 2.
                loadPage(++page);
                refreshLayout.setmLoadMoreEnd(false);
            }
        }

        @Override
        public void onPushDistance(int distance) {
            try {
                int position = DisplayMetricsUtil.px2dip(getActivity(), distance);
                if (refreshLayout.ismLoadMoreEnd()) {
                    if (pushEnabled) {

                    } else {
                        if (footerLoadingView.getBackground() instanceof AnimationDrawable) {
                            AnimationDrawable animationDrawable = (AnimationDrawable) footerLoadingView.getBackground();
                            animationDrawable.stop();
                        }
                        footerLoadingView.setBackgroundResource(getDrawableId("iv_pre_loading_"+ Math.min(position/7+1,12)));
                    }
                } else {
                    // Unlike the header branch, this does not start the looping drawable. That is
                    // left to onPushEnable.
                    if (!animating && !refreshLayout.isLoadMore()) {
                        animating = true;
                        ObjectAnimator animator = ObjectAnimator.ofFloat(footerLoadingView, "scaleY", 1f, 0.2f, 1f).setDuration(1000);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                refreshLayout.setmLoadMoreEnd(true);
                                animating = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                refreshLayout.setmLoadMoreEnd(true);
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();

                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(footerLoadingView, "scaleX", 1f, 0.2f, 1f).setDuration(1000);
                        animator1.setInterpolator(new LinearInterpolator());
                        animator1.start();
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onPushEnable(boolean enable) {
            try {
                pushEnabled = enable;
                if (enable) {
                    if (!(footerLoadingView.getBackground() instanceof AnimationDrawable)) {
                        footerLoadingView.setBackgroundResource(R.drawable.college_bg_loading);
                        ((AnimationDrawable) footerLoadingView.getBackground()).start();
                    }
                }
            } catch (Exception e) {
            }
        }
    };


    @Override
    int getLayoutId() {
        return R.layout.college_fragment_list_more;
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        // Listeners, header and footer are attached here. createHeaderView and createFooterView
        // also fill the view fields the listeners use.
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnPullRefreshListener(pullRefreshListener);
        refreshLayout.setOnPushLoadMoreListener(pushLoadMoreListener);
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // swallow touches while a refresh or load-more animation is still running
                return !refreshLayout.ismRefreshingEnd() || !refreshLayout.ismLoadMoreEnd();
            }
        });
    }

    /**
     * Both header and footer inflate the same layout without a parent. Only the footer also looks
     * up the tips text view.
     */
    private View createHeaderView() {
        View headView = getLayoutInflater().inflate(R.layout.college_refresh_head, null);
        headerLoadingView = (ImageView) headView.findViewById(R.id.ivLoading);
        return headView;
    }

    private View createFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.college_refresh_head, null);
        footerLoadingView = (ImageView) footerView.findViewById(R.id.ivLoading);
        footerTipsView = (TextView) footerView.findViewById(R.id.tvFooterTips);
        return footerView;
    }

    /**
     * Runs on the main thread. It reloads only when the event's listName equals this fragment's
     * runtime class name, so other lists ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStateChange(UpdateListEvent event) {
        if (this.getClass().getName().equals(event.listName)) {
            page = 1;
            loadPage(1);
        }
    }

    /**
     * Title of the placeholder shown on error. Subclasses may override it.
     */
    protected String getEmptyMessage() {
        return getString(R.string.college_empty_data);
    }

    /**
     * An inner (non-static) class, so it can reach the fragment's refresh layout, footer views and
     * recycler view.
     */
    protected abstract class RefreshHttpSubscriber<T> extends LoadingSubscriber<T> {

        public RefreshHttpSubscriber(Context context, boolean showLoading) {
            super(context, showLoading);
        }

        @Override
        public void onNoMoreData() {
            super.onNoMoreData();
            if (null != footerTipsView){
                footerTipsView.setVisibility(View.VISIBLE);
            }
            footerLoadingView.setVisibility(View.GONE);
        }

        @Override
        public void onHandledError(Throwable e) {
            // The placeholder is sized from the recycler's layout params. Empty and unknown-host
            // errors add an item that differs only in its image. Any other error installs a
            // placeholder with no item.
            int width = recyclerView.getLayoutParams().width;
            int height = recyclerView.getLayoutParams().height;
            BaseListAdapter placeHolderAdapter = new PlaceholderAdapter(getActivity(), width, height);
            if (e instanceof EmptyException) {
                placeHolderAdapter.addItem(new EmptyBean(getEmptyMessage(), getEmptySubtitle(), R.drawable.college_empty_data, getEmptyButtonText(), getEmptyButtonListener()));
            } else if (e instanceof UnknownHostException) {
                placeHolderAdapter.addItem(new EmptyBean(getEmptyMessage(), getEmptySubtitle(), R.drawable.college_nonet_data, getEmptyButtonText(), getEmptyButtonListener()));
            }
             recyclerView.setAdapter(placeHolderAdapter);
            }

        @Override
        public void handleError(Throwable e) {
            super.handleError(e);
            // Both indicators are stopped on error as well as on finish, so the distance listeners
            // can play the closing animation.
            finishRefreshing();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            finishRefreshing();
        }

        @Override
        public void onStart(org.reactivestreams.Subscription subscription) {
            // The header spinner and cleared flag are applied only on the first request. The
            // cleared flag means the shrink animation, not this code, sets it back.
            if (firstLoad) {
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                firstLoad = false;
            }
        }
    }

    /**
     * Defaults with no subtitle, button text or click listener. Subclasses override these to fill
     * the placeholder.
     */
    protected String getEmptySubtitle() {
        return null;
    }

    protected String getEmptyButtonText() {
        return null;
    }

    protected View.OnClickListener getEmptyButtonListener() {
        return null;
    }

    /**
     * Stops both refresh and load-more regardless of which one ran. This makes isRefreshing and
     * isLoadMore false, which lets the distance listeners run their end animation.
     */
    protected void finishRefreshing() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
    }

    protected void useEmptyFooter() {
        // The new footer replaces footerLoadingView, but footerTipsView keeps pointing into the
        // old footer.
        refreshLayout.setFooterView(createEmptyFooterView());
        disableLoadMore();
    }

    private View createEmptyFooterView() {
        View footView = getLayoutInflater().inflate(R.layout.college_refresh_empty_head, null);
        footerLoadingView = (ImageView) footView.findViewById(R.id.ivLoading);
        return footView;
    }

    protected void disableLoadMore() {
        // Replaces the load-more listener: pushes no longer call loadPage, onLoadMore only stops
        // both indicators, and distance and enable updates are ignored.
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void onPushDistance(int i) {

            }

            @Override
            public void onPushEnable(boolean b) {

            }
        });
    }
    public int getDrawableId(String drawableName){
        Context ctx= getActivity();
        // Looks up a drawable by name in the app's own package, and returns 0 when no such name
        // exists. It needs the fragment to be attached to an activity.
        return getResources().getIdentifier(drawableName,"drawable",ctx.getPackageName());
    }

    /**
     * Restores the footer spinner and hides the no-more-data tip. Both views are null-checked.
     */
    protected void showFooterLoading() {
        if (null != footerLoadingView){
            footerLoadingView.setVisibility(View.VISIBLE);
        }

        if (null != footerTipsView){
            footerTipsView.setVisibility(View.GONE);
        }

    }
}
