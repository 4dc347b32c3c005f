/*
 * Adds pull-to-refresh and push-to-load-more to the paged list through a SuperSwipeRefreshLayout
 * with header and footer loading images. A pull resets currentPage to 1 and reloads, and a push at
 * the bottom advances currentPage and loads the next page. While either indicator plays its ending
 * squash animation, the layout's end flag is false and dispatchTouchEvent swallows every touch.
 * RefreshObserver ends the indicators when a request finishes or fails, rolls currentPage back
 * after a failed later page, and shows a placeholder when page 1 is empty or the host cannot be
 * resolved.
 */
package com.vivo.it.college.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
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
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.SuperSwipeRefreshLayout;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public abstract class PageListMoreActivity extends PageListActivity {
    SuperSwipeRefreshLayout refreshLayout;
    ImageView headerLoadingImage;
    ImageView footerLoadingImage;
    TextView footerTipsView;
    /**
     * True until the first request starts; only that request turns the header spinner on by
     * itself.
     */
    boolean firstLoad = true;
    boolean requestDone;
    int refreshThresholdPx;

    /**
     * 获取上拉加载时的视图
     */
    private View createFooterView() {
        // The footer reuses the header layout; its tips text is shown only after onNoMoreData.
        View s = getLayoutInflater().inflate(R.layout.college_refresh_head, null);
        footerLoadingImage = s.findViewById(R.id.ivLoading);
        footerTipsView=s.findViewById(R.id.tvFooterTips);
        return s;
    }

    private View createHeaderView() {
        View s = getLayoutInflater().inflate(R.layout.college_refresh_head, null);
        headerLoadingImage = (ImageView) s.findViewById(R.id.ivLoading);
        return s;
    }

    @Override
    void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so onEventStateChange receives events for
        // the activity's lifetime.
        registerEventBus();
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnPullRefreshListener(pullRefreshListener);
        refreshLayout.setOnPushLoadMoreListener(loadMoreListener);
        // With clipping off, children of the layout may draw outside its bounds.
        refreshLayout.setClipChildren(false);
        SuperSwipeRefreshLayout parent = refreshLayout;
        View view = createHeaderView();
        refreshLayout.setHeaderView(view);
        View s = createFooterView();
        refreshLayout.setFooterView(s);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            parent.setClipToOutline(false);
        }
        parent.setClipToPadding(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false means no view sees the touch. A new pull or push therefore cannot start
        // while a refresh or load-more is still ending.
        if (!refreshLayout.ismRefreshingEnd() || !refreshLayout.ismLoadMoreEnd()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    void initData() {
        refreshThresholdPx = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 12.0F);
    }

    protected SuperSwipeRefreshLayout.OnPullRefreshListener pullRefreshListener = new SuperSwipeRefreshLayout.OnPullRefreshListener() {
        // Last value reported by onPullEnable; while it is false, the header shows a still frame
        // that matches the pull distance.
        boolean pullEnabled = false;
        boolean animating = false;

        @Override
        public void onRefresh() {
            currentPage = 1;
            loadPage(1);
            //重置刷新状态
            refreshLayout.setmRefreshingEnd(false);
            // A previous no-more-data tip is hidden and the footer spinner restored, because the
            // list starts over from page 1.
            if (footerTipsView != null) {
                footerTipsView.setVisibility(View.GONE);
            }
            if (footerLoadingImage != null) {
                footerLoadingImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPullEnable(boolean enabled) {
            pullEnabled = enabled;
            Log.e("cxy", "enable=" + enabled);
            if (enabled) {
                // The looping animation is started only once; a background that already holds the
                // AnimationDrawable keeps running.
                if (!(headerLoadingImage.getBackground() instanceof AnimationDrawable)) {
                    headerLoadingImage.setBackgroundResource(R.drawable.college_bg_loading);
                    ((AnimationDrawable) headerLoadingImage.getBackground()).start();
                }
            }
        }

        @Override
        public void onPullDistance(int distance) {
            // The frame grows by one for every 7 dp of pull, capped at 12. For example, 20 dp
            // gives 20/7+1 = 3, so iv_pre_loading_3 is used, while 90 dp gives 13 and is capped to
            // 12.
            int dp = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.px2dip(PageListMoreActivity.this, distance);
            // A true end flag means no refresh is in its ending phase, so the header just follows
            // the finger.
            if (refreshLayout.ismRefreshingEnd()) {
                if (!pullEnabled) {
                    if (headerLoadingImage.getBackground() instanceof AnimationDrawable) {
                        ((AnimationDrawable) headerLoadingImage.getBackground()).stop();
                    }
                    headerLoadingImage.setBackgroundResource(getDrawableId("iv_pre_loading_" + (Math.min((dp / 7) + 1, 12))));
                }
            } else {
                // While a refresh is ending, the header keeps spinning and then plays a one-second
                // squash. The end of that squash sets the flag back to true, which lets touches
                // through again.
                if (!(headerLoadingImage.getBackground() instanceof AnimationDrawable)) {
                    headerLoadingImage.setBackgroundResource(R.drawable.college_bg_loading);
                    ((AnimationDrawable) headerLoadingImage.getBackground()).start();
                }
                // Prevents stacked animations and waits until the layout no longer reports
                // refreshing.
                if (animating || refreshLayout.isRefreshing()) {
                    return;
                }
                animating = true;
                Log.e("cxy", "end_aa");
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(headerLoadingImage, "scaleY", 1, 0.2f, 1).setDuration(1000);
                animatorScaleY.addListener(new Animator.AnimatorListener() {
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
                        refreshLayout.setmRefreshingEnd(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animatorScaleY.setInterpolator(new LinearInterpolator());
                animatorScaleY.start();
                // Runs alongside the vertical scale with the same duration; only the vertical
                // animator's listener restores the state.
                ValueAnimator animatorScaleX = ObjectAnimator.ofFloat(headerLoadingImage, "scaleX", 1, 0.2f, 1).setDuration(1000);
                animatorScaleX.setInterpolator(new LinearInterpolator());
                animatorScaleX.start();
            }
        }
    };
    protected SuperSwipeRefreshLayout.OnPushLoadMoreListener loadMoreListener = new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
        boolean pushEnabled = false;
        boolean animating = false;

        @Override
        public void onLoadMore() {
            // Only a push while the layout is idle loads more. The counter is incremented before
            // the call, so loadPage receives the new page: 1 becomes 2.
            if (refreshLayout.ismLoadMoreEnd()) {
                loadPage(++currentPage);
                //重置读取更多状态
                refreshLayout.setmLoadMoreEnd(false);
            }
        }

        @Override
        public void onPushEnable(boolean enabled) {
            pushEnabled = enabled;
            if (enabled) {
                if (!(footerLoadingImage.getBackground() instanceof AnimationDrawable)) {
                    footerLoadingImage.setBackgroundResource(R.drawable.college_bg_loading);
                    ((AnimationDrawable) footerLoadingImage.getBackground()).start();
                }
            }
        }

        @Override
        public void onPushDistance(int distance) {
            int dp = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.px2dip(PageListMoreActivity.this, distance);
            if (refreshLayout.ismLoadMoreEnd()) {
                if (!pushEnabled) {
                    if (footerLoadingImage.getBackground() instanceof AnimationDrawable) {
                        ((AnimationDrawable) footerLoadingImage.getBackground()).stop();
                    }
                    footerLoadingImage.setBackgroundResource(getDrawableId("iv_pre_loading_" + (Math.min((dp / 7) + 1, 12))));
                }
            } else if (!animating && refreshLayout.isLoadMore()) {
                animating = true;
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(footerLoadingImage, "scaleY", 1, 0.2f, 1).setDuration(1000);
                animatorScaleY.addListener(new Animator.AnimatorListener() {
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
                animatorScaleY.setInterpolator(new LinearInterpolator());
                animatorScaleY.start();
                ValueAnimator animatorScaleX = ObjectAnimator.ofFloat(footerLoadingImage, "scaleX", 1, 0.2f, 1).setDuration(1000);
                animatorScaleX.setInterpolator(new LinearInterpolator());
                animatorScaleX.start();
            }
        }
    };

    /**
     * Subscriber that page requests use so that each request's start, end and failure drive the
     * refresh layout and currentPage.
     */
    protected abstract class RefreshObserver<T> extends LoadingSubscriber<T> {

        public RefreshObserver(Context context, boolean showLoading) {
            super(context, showLoading);
        }

        @Override
        public void onStart(org.reactivestreams.Subscription d) {
            requestDone = false;
            // Only the very first request forces the header spinner on, because no pull started
            // it; later requests rely on the gesture that triggered them.
            if (firstLoad) {
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                firstLoad = false;
            }
        }

        @Override
        public void handleError(Throwable e) {
            super.handleError(e);
            // A failed later page rolls the counter back so the next push retries it. For example,
            // if page 3 fails, currentPage returns to 2 and the next push asks for page 3 again.
            // NoMoreDataException keeps the counter, and page 1 is never decremented.
            if (currentPage > 1 && !(e instanceof NoMoreDataException)) {
                currentPage--;
            }
            requestDone = true;
            // Both indicators are stopped whichever gesture started the request.
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            requestDone = true;
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
        }

        @Override
        public void onHandledError(Throwable e) {
            super.onHandledError(e);
            // Placeholders apply only to the first page; a failure on a later page keeps the rows
            // already shown.
            if (currentPage > 1) {
                return;
            }
            // An empty first page replaces the whole adapter with one placeholder item built from
            // the overridable getters below. The default empty image is used unless
            // getEmptyImageRes returns a value above -1.
            if (e instanceof EmptyException) {
                BaseListAdapter adapter = new PlaceholderAdapter(PageListMoreActivity.this);

                EmptyBean emptyBean = new EmptyBean(getEmptyTitle(),
                        getEmptySubtitle(),
                        getEmptyImageRes() > -1 ? getEmptyImageRes() : R.drawable.college_empty_data,
                        getEmptyButtonText(),
                        getEmptyButtonListener());
                adapter.addItem(emptyBean);
                recyclerView.setAdapter(adapter);
            } else if(e instanceof UnknownHostException){
                BaseListAdapter adapter = new PlaceholderAdapter(PageListMoreActivity.this);

                EmptyBean emptyBean = new EmptyBean(getEmptyTitle(),
                        getEmptySubtitle(),
                        R.drawable.college_nonet_data,
                        getEmptyButtonText(),
                        getEmptyButtonListener());
                adapter.addItem(emptyBean);
                recyclerView.setAdapter(adapter);
            }
        }

        @Override
        public void onNoMoreData() {
            // Shows the tips text in place of the footer spinner; onRefresh and showLoadingFooter
            // undo this.
            super.onNoMoreData();
            if (footerTipsView != null) {
                footerTipsView.setVisibility(View.VISIBLE);
            }
            footerLoadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Hooks for subclasses to customise the placeholder; the defaults give no text, no button and
     * the default image.
     */
    protected View.OnClickListener getEmptyButtonListener(){
        return null;
    }
    protected String getEmptyTitle(){
        return null;
    }
    protected String getEmptySubtitle(){
        return null;
    }
    protected int getEmptyImageRes(){
        return -1;
    }

    protected String getEmptyButtonText(){
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStateChange(UpdateListEvent event) {
        // Matched by fully qualified class name, so every open instance of that class reloads from
        // page 1.
        if (this.getClass().getName().equals(event.listName)) {
            currentPage = 1;
            loadPage(currentPage);
        }
    }
    public int getDrawableId(String iconName){
        // Looks a drawable up by name at runtime. getIdentifier returns 0 when no resource has
        // that name, and setBackgroundResource treats 0 as removing the background.
        Context ctx = getBaseContext();
        int resId = getResources().getIdentifier(iconName, "drawable", ctx.getPackageName());
        return resId;
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_page_list_more;
    }

    /**
     * Lets subclasses undo onNoMoreData's footer state, for example after a fresh load.
     */
    protected void showLoadingFooter(){
        if(footerLoadingImage!=null){
            footerLoadingImage.setVisibility(View.VISIBLE);
        }
        if(footerTipsView!=null){
            footerTipsView.setVisibility(View.GONE);
        }
    }
}
