/*
 * Shows a course's detail screen: a video player above two tabbed pages, the description built
 * from the intent extras and a comment page whose tab title carries the comment count. Setup sizes
 * the player to a 16:9 strip, binds the upload-progress service to keep its binder, and may jump
 * to the second tab. Subscribed event handlers lock touches for a time, set the player's chosen
 * definition or update the comment count. Back first leaves fullscreen, playback pauses on stop,
 * and destroy releases the player and unbinds the service.
 */
package com.vivo.it.college.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.event.LockScreenEvent;
import com.vivo.it.college.bean.event.UpdateCommentCountEvent;
import com.vivo.it.college.bean.event.VideoDefinitionChangeEvent;
import com.vivo.it.college.ui.fragement.CourseCommentFragment;
import com.vivo.it.college.ui.fragement.NewOnlineCourseDetailFragment;
import com.vivo.it.college.ui.service.UploadMediaProgressService;
import com.vivo.it.college.ui.widget.NoScrollViewPager;
import com.vivo.it.college.ui.widget.WaterTextView;
import com.vivo.it.college.ui.widget.player.VCollegePlayer;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.ScreenUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class NewOnlineCourseDetailActivity extends BaseFragmentActivity {

    /**
     * Found by id in initViews and then read by the back, configuration, event and lifecycle
     * handlers, which assume initViews has already set it.
     */
    public VCollegePlayer player;
    /**
     * Set when the bound service connects and null before that; the disconnect callback leaves it
     * as it was.
     */
    UploadMediaProgressService.UploadBinder uploadBinder;
    /**
     * While true, dispatchTouchEvent consumes every touch so that no view in the window receives
     * it.
     */
    boolean touchLocked = false;
    /**
     * Number of unlock timers still waiting; touchLocked goes back to false only when this count
     * drops to zero.
     */
    private int pendingLocks;
    /**
     * Assigned in the bindService call itself so that onDestroy can unbind the same connection;
     * null means binding was never reached.
     */
    UploadServiceConnection serviceConnection;
    /**
     * Read from FLAG_TAB_INDEX in initData with a default of 0; any positive value makes initViews
     * switch to the second tab.
     */
    private int initialTabIndex;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_new_online_course_detail;
    }

    @BindView(R.id.emptyImage)
    public ImageView emptyImage;
    @BindView(R.id.emptyTitle)
    public TextView emptyTitle;
    @BindView(R.id.emptyCourseView)
    public FrameLayout emptyView;
    @BindView(R.id.ivEmptyBack)
    public ImageView ivEmptyBack;
    @BindView(R.id.wtView)
    public WaterTextView wtView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as handled without passing it down, which blocks all
        // input for the length of a lock.
        if (touchLocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    void initViews() {
        super.initViews();
        player = findViewById(R.id.detail_player);
        // The player height is set 200 ms after the views are built, at 9/16 of DisplayMetricsUtil.getScreenWidth(this) using
        // integer division: 1080 gives 607.
        new Handler().postDelayed(this::adjustPlayerHeight, 200);

        ivEmptyBack.setOnClickListener(this::onBackClicked);

        wtView.setUserCode(user.getUserCode());

        // BIND_AUTO_CREATE creates the service if it is not already running, so the connection can
        // deliver a binder.
        bindService(new Intent(this, UploadMediaProgressService.class), serviceConnection = new UploadServiceConnection(), Context.BIND_AUTO_CREATE);

        // The switch is posted to run 100 ms later rather than at once; a value of 0 or below
        // keeps the first tab.
        if (initialTabIndex > 0) {
            new Handler().postDelayed(this::switchToEvaluateTab, 100);
        }
        ((NoScrollViewPager)viewPager).setScroll(true);
    }

    /**
     * Moves both the pager (with smooth scrolling) and the tab strip to index 1, the evaluate
     * page, so the two stay in step.
     */
    private void switchToEvaluateTab() {
        viewPager.setCurrentItem(1, true);
        tabLayout.setCurrentTab(1);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private class UploadServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            uploadBinder = (UploadMediaProgressService.UploadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * This assumes the player's parent is a LinearLayout; any other parent makes this cast throw.
     * The black view behind it is DisplayMetricsUtil.dip2px(this, 48.0F) taller than the player.
     */
    private void adjustPlayerHeight() {
        LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) player.getLayoutParams();
        playerParams.height = DisplayMetricsUtil.getScreenWidth(this) * 9 / 16;
        findViewById(R.id.parentBlackView).getLayoutParams().height = playerParams.height + DisplayMetricsUtil.dip2px(this, 48.0F);
        player.setLayoutParams(playerParams);
        // The black view's params were edited in place, so it needs an explicit requestLayout;
        // setLayoutParams on the player already requests one.
        findViewById(R.id.parentBlackView).requestLayout();
    }

    @Override
    public int getDefaultTabIndex() {
        return -2;
    }

    @Override
    public boolean needsSecureFlag() {
        return true;
    }

    /**
     * Position 0 gets the description fragment and every other position gets the comment fragment;
     * both are built from the same intent extras, and getTitleResIds lists two titles.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return NewOnlineCourseDetailFragment.newInstance(intentExtras);
        } else {
            return CourseCommentFragment.newInstance(intentExtras);
        }
    }

    @Override
    void initData() {
        intentExtras.getLong("courseId");
        int screenWidth = ScreenUtils.getScreenWidth(this);
        initialTabIndex = intentExtras.getInt("FLAG_TAB_INDEX", 0);
        Log.e("cxy", "screenWR=" + screenWidth);
    }

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_description, R.string.college_evaluate};
    }

    /**
     * Hides the tab strip and turns off swipe paging, so the user stays on whatever page is
     * showing.
     */
    public void hideTabs() {
        tabLayout.setVisibility(View.GONE);
        ((NoScrollViewPager)viewPager).setScroll(false);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (player.isIfCurrentIsFullscreen()) {
            player.getCurrentPlayer().getFullscreenButton().callOnClick();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Touches are blocked for action.lockTime ms. Each event posts its own unlock, and the lock
     * clears only when the last pending timer fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(final LockScreenEvent action) {
        touchLocked = true;
        pendingLocks++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: events with 500 and 300 ms raise the count to 2; at 300 ms it drops to
                // 1 and touches stay locked; at 500 ms it reaches 0 and they unlock.
                if (--pendingLocks == 0) {
                    touchLocked = false;
                }
            }
        }, action.lockTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVideoDefinitionChangeEvent(VideoDefinitionChangeEvent event) {
        player.setUserChosenDefinition(event.definition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveUpdateCommentCount(UpdateCommentCountEvent event) {
        // The second tab's text view is reached by walking the tab layout's first child, then that
        // child's second child, then its first child. A count of 0 or less shows the bare title; a
        // count of 5 shows the title, two spaces, then 5.
        if (event.count > 0) {
            ((AppCompatTextView)((ViewGroup) ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(getString(R.string.college_evaluate) + "  " + event.count);
        } else {
            ((AppCompatTextView)((ViewGroup) ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(getString(R.string.college_evaluate));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.handleConfigurationChanged(this, newConfig, true, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a destroy that comes before initViews has set the player or bound
        // the service.
        super.onDestroy();
        LogUtils.error("cxy", "onDestroy()");
        if (player != null) {
            player.getCurrentPlayer().release();
            player.releaseAll();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Pauses only while playing; any exception from the player is printed and swallowed so
            // onStop still completes.
            if (player.getCurrentPlayer().isInPlayingState()) {
                player.getCurrentPlayer().onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
