/*
 * Online course detail screen: a video player sits above three tabs titled description, course and
 * evaluate, supplied by getItem. EventBus events lock touch input for timed spans, change the
 * video definition, update the comment count in the third tab title, and move the tab strip when
 * the comment keyboard opens. UploadMediaProgressService stays bound from initViews until
 * onDestroy. The player is paused in onStop and released in onDestroy, and Back leaves fullscreen
 * instead of closing the screen.
 */
package com.vivo.it.college.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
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
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.event.LockScreenEvent;
import com.vivo.it.college.bean.event.OnCommentKeyBoardChangeEvent;
import com.vivo.it.college.bean.event.UpdateCommentCountEvent;
import com.vivo.it.college.bean.event.VideoDefinitionChangeEvent;
import com.vivo.it.college.ui.fragement.CourseCommentFragment;
import com.vivo.it.college.ui.fragement.NewSeriesCourseDirFragment;
import com.vivo.it.college.ui.fragement.SeriesCourseFragment;
import com.vivo.it.college.ui.service.UploadMediaProgressService;
import com.vivo.it.college.ui.widget.NoScrollViewPager;
import com.vivo.it.college.ui.widget.WaterTextView;
import com.vivo.it.college.ui.widget.player.VCollegePlayer;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：线上课程详情
 */
public class NewSeriesCourseDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.emptyCourseView)
    public FrameLayout emptyView;
    @BindView(R.id.emptyTitle)
    public TextView emptyTitle;
    @BindView(R.id.emptyImage)
    public ImageView emptyImage;
    @BindView(R.id.ivEmptyBack)
    public ImageView ivEmptyBack;
    @BindView(R.id.wtView)
    public WaterTextView wtView;

    /**
     * Read from FLAG_TAB_INDEX with a default of 0. Any value above 0 opens the comments tab at
     * position 2 on start, not the tab at that index.
     */
    private int tabIndex;

    /**
     * Null until the service connects.
     */
    UploadMediaProgressService.UploadBinder uploadBinder;

    UploadServiceConnection serviceConnection;

    /**
     * Height of the view pager, measured on the first keyboard event and reused after that.
     */
    private int contentHeight;

    public VCollegePlayer player;

    @Override
    public boolean needsSecureFlag() {
        return true;
    }

    @Override
    public void setPortraitOrientation() {
        // 不限制屏幕方向
    }

    @Override
    void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        setTitleFromRes(R.string.college_course_detail);
        registerEventBus();
        player = (VCollegePlayer) findViewById(R.id.detail_player);

        // Runs 200 ms later through a Handler on the current thread's looper.
        new Handler().postDelayed(() -> adjustPlayerHeight(), 200);

        wtView.setUserCode(user.getUserCode());
        ivEmptyBack.setOnClickListener(this::onBackClick);
        //绑定服务
        Intent intent = new Intent(this, UploadMediaProgressService.class);
        serviceConnection = new UploadServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running. The connection is kept so
        // onDestroy can unbind it.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        if (tabIndex > 0) {
            // Depends on tabIndex having been read in initData before this check.
            new Handler().postDelayed(() -> showCommentTab(), 100);
        }
    }

    /**
     * The player keeps a 9/16 ratio to the value from DisplayMetricsUtil.getScreenWidth; for example 1080 gives 607 after
     * integer division. The black backdrop under it is that height plus DisplayMetricsUtil.dip2px(this, 48).
     */
    private void adjustPlayerHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) player.getLayoutParams();
        layoutParams.height = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.getScreenWidth(this) * 9 / 16;
        View parentBlackView = findViewById(R.id.parentBlackView);
        parentBlackView.getLayoutParams().height = layoutParams.height + com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 48);
        player.setLayoutParams(layoutParams);
        parentBlackView.requestLayout();
    }

    private void showCommentTab() {
        viewPager.setCurrentItem(2, true);
        tabLayout.setCurrentTab(2);
    }

    /**
     * While true, dispatchTouchEvent drops every touch.
     */
    boolean screenLocked = false;
    /**
     * Count of LockScreenEvent timers still pending. For example, events with lockTime 1000 and
     * 3000 arrive together: after 1000 ms the count is 1 and the screen stays locked, and after
     * 3000 ms it reaches 0 and unlocks.
     */
    private int pendingLocks;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (screenLocked) {
            // Returning true claims the event, so no child view receives it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions follow getTitleResIds, and any position above 1 returns the comment fragment.
        // Each fragment is built from the same intentExtras.
        if (position == 0)
            return SeriesCourseFragment.newInstance(intentExtras);
        else if (1 == position)
            return NewSeriesCourseDirFragment.newInstance(intentExtras);
        else
            return CourseCommentFragment.newInstance(intentExtras);
    }

    @Override
    void initData() {
        intentExtras.getLong("courseId");
        tabIndex = intentExtras.getInt("FLAG_TAB_INDEX", 0);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_new_online_course_detail;
    }

    @Override
    int[] getTitleResIds() {
        return new int[]{
            R.string.college_description, R.string.college_course, R.string.college_evaluate
        };
    }


    public void hideTabs() {
        // Hides the tab strip and turns off swiping. The cast needs the pager in the layout to be
        // a NoScrollViewPager, or it throws ClassCastException.
        tabLayout.setVisibility(View.GONE);
        NoScrollViewPager viewPagerNoScroll = (NoScrollViewPager) viewPager;
        viewPagerNoScroll.setScroll(false);
    }


    @Override
    public void onBackPressed() {
        // In fullscreen, Back simulates a tap on the fullscreen button to leave fullscreen. If
        // there is no button, the press is consumed and nothing happens.
        if (player.isIfCurrentIsFullscreen()) {
            if (player.getCurrentPlayer().getFullscreenButton() != null) {
                player.getCurrentPlayer().getFullscreenButton().callOnClick();
            }
            return;
        }
        super.onBackPressed();
    }

    /**
     * Each event schedules its own unlock after lockTime ms; the lock clears only when the last
     * pending timer fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeEvent(LockScreenEvent change) {
        screenLocked = true;
        pendingLocks++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (--pendingLocks == 0) {
                    screenLocked = false;
                }
            }
        }, change.lockTime);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.error("jdoe", "onConfigurationChanged");
        player.handleConfigurationChanged(this, newConfig, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player stays null if the screen is destroyed before initViews assigned it. Otherwise
        // both the current player and the whole player are released.
        if (player != null) {
            player.getCurrentPlayer().release();
            player.releaseAll();
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only if playing. Any exception, such as one from a null player, is printed and
        // ignored so onStop completes.
        try {
            if (player.getCurrentPlayer().isInPlayingState()) {
                player.getCurrentPlayer().onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class UploadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            uploadBinder = ((UploadMediaProgressService.UploadBinder) iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // On disconnect with tabIndex above 0, switches to position 1 after 100 ms.
            if (tabIndex > 0) {
                new Handler().postDelayed(() -> showDescriptionTab(), 100);
            }
        }

        private void showDescriptionTab() {
            viewPager.setCurrentItem(1, true);
            tabLayout.setCurrentTab(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVideoDefinitionChangeEvent(VideoDefinitionChangeEvent event) {
        String def = event.definition;
        LogUtils.error("rroe", "onReceiveVideoDefinitionChangeEvent  definition = " + def);
        // registerEventBus runs before player is assigned in initViews, so this guard covers
        // events that arrive while player is still null.
        if (player == null) {
            return;
        }
        player.setUserChosenDefinition(def);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveUpdateCommentCount(UpdateCommentCountEvent event) {
        // Walks the tab strip's view tree: the first child of tabLayout, its third child (the
        // evaluate tab), then that tab's first child as the title text. A count of 12 gives the
        // title, two spaces and 12; a count of 0 or less gives the bare title. Any change in the
        // tab view structure breaks these casts.
        if (event.count > 0) {
            ((AppCompatTextView) ((ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2)).getChildAt(0)).setText(getString(R.string.college_evaluate) + "  " + event.count);
        } else {
            ((AppCompatTextView) ((ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2)).getChildAt(0)).setText(getString(R.string.college_evaluate));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveCommentKeyBoardChangeEvent(OnCommentKeyBoardChangeEvent event) {
        // A measured height of 0 is measured again on the next event.
        if (contentHeight == 0) {
            contentHeight = viewPager.getMeasuredHeight();
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        // The margin changes only when the keyboard is taller than the cached height. For example,
        // a content height of 800 and a keyboard of 900 give a bottomMargin of -100; otherwise the
        // margin is 0.
        if (contentHeight < event.getKeyboardHeight()) {
            layoutParams.bottomMargin = contentHeight - event.getKeyboardHeight();
        } else {
            layoutParams.bottomMargin = 0;
        }
        tabLayout.setLayoutParams(layoutParams);
    }
}
