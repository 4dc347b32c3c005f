/*
 * Overlay for the audio player that chooses which start, continue and restart controls to show
 * from the course config's learned flag, its saved play second and whether mobile data is in use,
 * and turns clicks on them into seeks and start calls on the VCollegePlayer it is given.
 * updateTime lays out the starting state. onPlayerComplete hands the overlay's views to the player
 * by field name and attaches every click and touch listener, so the callOnClick in onPlayerStart
 * only acts once that has run. Speed choices go through setSpeedWithTips, which slides the speed
 * panel shut and shows a two-second tip, while onSeek and onPlayerProgress keep the top time
 * labels current.
 */
package com.vivo.it.college.ui.widget.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.ui.activity.AdviceFeedbackActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CalendarUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.TimeUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.Date;

import moe.codeest.enviews.ENPlayView;

public class AudioStateChangeView extends IPlayerStateChange {

    private FrameLayout rootFrame;
    private TextView speedButton;
    private FrameLayout speedPanel;
    private TextView speed075Text;
    private TextView speed125Text;
    private TextView speed150Text;
    private TextView speed200Text;
    private TextView speed1Text;
    /**
     * Message label filled by setDanmuFilePath and hidden again 2000 ms later.
     */
    private TextView tipsText;
    private LinearLayout continueLayout;
    private LinearLayout timeLayout;
    private RelativeLayout backButtonLayout;
    /**
     * Same view as R.id.start, which onPlayerComplete also hands to the player under the field
     * name mStartButton.
     */
    private ENPlayView startPlayView;
    private TextView topLeftTimeText;
    private TextView topRightTimeText;
    /**
     * Mobile-data warning that shows a size built from getCurrentVideoSize; the screens set it
     * visible only when NetworkUtils reports a mobile connection.
     */
    private TextView mobileDataTipText;

    private TextView suggestText;

    private TextView refreshText;
    /**
     * Retry panel: onPlayerPrepared makes it visible and onRefreshClick hides it.
     */
    private LinearLayout playFailedLayout;

    /**
     * Play button offered in the first-play-on-mobile layout; its click seeks to the saved play
     * second and presses the player's start button.
     */
    private TextView startText;
    private TextView continueText;
    private TextView restartText;

    /**
     * Inflates with attachToRoot false and then adds the view itself, then caches the children;
     * click listeners are not set here but in onPlayerComplete.
     */
    public AudioStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
        View view = LayoutInflater.from(context).inflate(R.layout.college_frame_audio_state_change, this, false);
        addView(view);
        bindViews(view);

        // Enables Debuger logging each time an instance is built.
        Debuger.enable();
    }

    /**
     * Auto-starts unlearned courses: with no saved second it plays from zero through the start
     * button, otherwise it clicks continueText to resume at the saved second. Learned courses wait
     * for the user. The inner isLearned test repeats the outer one, so inside it the choice rests
     * on getPlaySecond alone.
     */
    @Override
    public void onPlayerStart(VCollegePlayer videoPlayer) {
        if (!config.isLearned())
            if (config.getPlaySecond() == 0 && !config.isLearned()) {
                videoPlayer.setSeekOnStart(0);
                videoPlayer.getStartButton().callOnClick();
            } else {
                continueText.callOnClick();
            }
    }

    /**
     * Shows the retry panel; only onRefreshClick hides it again.
     */
    @Override
    public void onPlayerPrepared(VCollegePlayer videoPlayer) {
        playFailedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the full media duration plus " | " in the left time label, offers only restart and
     * hides the start view. The mobile warning here uses the whole media size, whereas
     * updateTime's resume case scales it by the remaining progress.
     */
    @Override
    public void onPlayerProgress(VCollegePlayer videoPlayer) {
        int duration = config.getMediaDuration();
        topLeftTimeText.setText(CalendarUtils.formatDuration(duration) + " | ");

        continueLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.start).setVisibility(View.GONE);
        startPlayView.setVisibility(View.GONE);

        restartText.setVisibility(View.VISIBLE);
        continueText.setVisibility(View.GONE);

        //Takes the current network environment
        if (NetworkUtils.isMobileConnected(activity)) {
            mobileDataTipText.setVisibility(View.VISIBLE);
            mobileDataTipText.setText(activity.getString(R.string.college_take_mobile_data_tips, TimeUtils.formatFileSize(getCurrentVideoSize())));
        } else {
            mobileDataTipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerStop(VCollegePlayer videoPlayer) {

    }

    /**
     * The body sets up the overlay rather than reacting to the end of playback: it hands seven
     * views to the player by field name, gives both progress bars a 0 to 10000 range and attaches
     * every listener, each closing over this videoPlayer.
     */
    @Override
    public void onPlayerComplete(VCollegePlayer videoPlayer) throws Exception {
        bindPlayerView(videoPlayer, "mStartButton", findViewById(R.id.start));
        bindPlayerView(videoPlayer, "mBottomContainer", findViewById(R.id.layout_bottom));
        bindPlayerView(videoPlayer, "mCurrentTimeTextView", findViewById(R.id.current));
        bindPlayerView(videoPlayer, "mProgressBar", findViewById(R.id.progress));
        bindPlayerView(videoPlayer, "mTotalTimeTextView", findViewById(R.id.total));
        bindPlayerView(videoPlayer, "mBottomProgressBar", findViewById(R.id.bottom_progressbar));
        bindPlayerView(videoPlayer, "mLoadingProgressBar", findViewById(R.id.loading));

        ((ProgressBar) findViewById(R.id.bottom_progressbar)).setMax(10000);

        ((ProgressBar) findViewById(R.id.progress)).setMax(10000);

        //重试
        refreshText.setOnClickListener(view1 -> onRefreshClick(videoPlayer, view1));

        suggestText.setOnClickListener(view -> onSuggestClick(view));

        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpeedPanel();
            }
        });

        speed075Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(videoPlayer, 0.75f);
            }
        });
        speed1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(videoPlayer, 1.0f);
            }
        });

        speed125Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(videoPlayer, 1.25f);
            }
        });

        speed150Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(videoPlayer, 1.5f);
            }
        });
        speed200Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSpeed(videoPlayer, 2.0f);
            }
        });

        // While the speed panel is visible, a touch on the root closes it and is consumed so it
        // does not reach the views below; otherwise returning false lets the touch pass through.
        rootFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (speedPanel.getVisibility() == VISIBLE) {
                    hideSpeedPanel();
                    return true;
                }
                return false;
            }
        });

        // 开始
        startText.setOnClickListener(view1 -> onStartClick(videoPlayer, view1));

        backButtonLayout.setOnClickListener(view -> onBackClick(view));


        //继续播放
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueLayout.setVisibility(View.GONE);
                mobileDataTipText.setVisibility(View.GONE);
                videoPlayer.setSeekOnStart(config.getPlaySecond() * 1000);
                videoPlayer.startPlayLogic();
            }
        });

        //重新开始
        restartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek is cleared on both the player and the config before the start click, so
                // playback begins at zero and a later continue or refresh cannot jump back to the
                // old second.
                videoPlayer.setSeekOnStart(0);
                config.setPlaySecond(0);
                videoPlayer.getStartButton().callOnClick();

                continueLayout.setVisibility(View.GONE);

                long currentDate = new Date().getTime();
                // Reports a zero progress for this course id and type to the player's progress
                // listener, using the current time as both timestamps.
                videoPlayer.getiProgressChangeListener().onProgressChanged(currentDate, currentDate, config.getId(), 0, 0.0, config.getType());
                mobileDataTipText.setVisibility(View.GONE);
            }
        });
    }

    private void onSuggestClick(View view) {
        ActivityLauncher.startActivity(activity, AdviceFeedbackActivity.class);
    }

    /**
     * Hides the warning and the choice row, then starts at the saved second times 1000 through the
     * start button; in the layout where this button shows, that second is 0.
     */
    private void onStartClick(VCollegePlayer player, View view) {
        mobileDataTipText.setVisibility(View.GONE);

        continueLayout.setVisibility(View.GONE);
        player.setSeekOnStart(config.getPlaySecond() * 1000);
        player.getStartButton().callOnClick();
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    /**
     * Brings back the big start view and resets the speed label to 1X; it does not call setSpeed,
     * so the player's speed itself is left alone.
     */
    @Override
    public void onDestroy() {
        startPlayView.setVisibility(View.VISIBLE);
        //重置播放倍速
        speedButton.setText("1X");
    }


    @Override
    public void onBackPressed() {

    }

    /**
     * 初始化
     */
    private void bindViews(View view) {
        // Caches the inflated children; later code uses these fields without null checks, so the
        // layout must contain every one of these ids.
        continueText = view.findViewById(R.id.tvContinue);
        restartText = view.findViewById(R.id.tvRestart);
        continueLayout = view.findViewById(R.id.rlContinue);
        timeLayout = view.findViewById(R.id.llTime);
        backButtonLayout = view.findViewById(R.id.rlBack);
        startPlayView = view.findViewById(R.id.start);
        topLeftTimeText = view.findViewById(R.id.tv_top_left_time);
        topRightTimeText = view.findViewById(R.id.tv_top_right_time);

        speedButton = view.findViewById(R.id.tvSpeed);
        speedPanel = view.findViewById(R.id.flSpeed);

        speed075Text = view.findViewById(R.id.tvSpeed075);
        speed1Text = view.findViewById(R.id.tvSpeed1);
        speed125Text = view.findViewById(R.id.tvSpeed125);
        speed150Text = view.findViewById(R.id.tvSpeed150);
        speed200Text = view.findViewById(R.id.tvSpeed200);
        tipsText = view.findViewById(R.id.tvTips);
        rootFrame = view.findViewById(R.id.frameRoot);

        playFailedLayout = view.findViewById(R.id.rlPlayFailed);

        refreshText = view.findViewById(R.id.tvRefresh);
        suggestText = view.findViewById(R.id.tvSugguest);
        startText = view.findViewById(R.id.tvstart);
        mobileDataTipText = view.findViewById(R.id.tvMobileDataTips);

        // The width fit is deferred by 100 ms through a no-argument Handler, which needs a Looper
        // on the constructing thread.
        new Handler().postDelayed(() -> {
            adjustTextWidths();
        }, 100);
    }

    /**
     * Retry: hides the failure panel and restarts from the saved second through the start button,
     * using the same seek as onStartClick.
     */
    private void onRefreshClick(VCollegePlayer player, View view) {
        playFailedLayout.setVisibility(View.GONE);

        player.setSeekOnStart(config.getPlaySecond() * 1000);
        player.getStartButton().callOnClick();

    }

    /**
     * 设置播放速度
     */
    public void setSpeed(VCollegePlayer videoPlayer, float speed) {
        // The speed buttons always pass false, and false is the branch that shows a tip; passing
        // true skips the tip.
        setSpeedWithTips(videoPlayer, speed, false);
    }

    public void setSpeedWithTips(VCollegePlayer videoPlayer, float speed, boolean isShowTips) {
        videoPlayer.setSpeed(speed, true);
        hideSpeedPanel();
        // The label takes Java's float text, so 0.75f gives "0.75x" and 2.0f gives "2.0x".
        speedButton.setText(speed + "x");

        if (!isShowTips) {
            // The result of getInstance is not kept; the reads and the write below go through
            // static calls.
            PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(),
                    "ShareprefrenceDefaultFile");
            User currentUser = PrefObjectStore.getObject("SP_USER", User.class);

            //factory user or not
            String factoryTips = PrefObjectStore.getObject("user_show_speed_tips", String.class);
            boolean isFactoryUser = UserType.isFactory(currentUser);
            // Factory users get the extra factory tip once: the flag stays empty until "true" is
            // stored below, and after that later speed changes show only the speed message.
            if (isFactoryUser && TextUtils.isEmpty(factoryTips)) {
                setDanmuFilePath(getContext().getString(R.string.college_speed_factory_tips) + "\n" + getContext().getString(R.string.college_video_change_speed, speed + ""));
                PrefObjectStore.putObject("user_show_speed_tips", "true");
            } else {
                setDanmuFilePath(getContext().getString(R.string.college_video_change_speed, speed + ""));
            }
        }
    }

    /**
     * Three cases decide the layout. An unlearned course at second 0 shows the big start view when
     * not on mobile data, or the Play button with the data warning when on mobile. A learned
     * course at second 0, or any course stopped at its full duration, hides continue and start. A
     * course stopped partway offers both continue and restart. Example: an unlearned course at 0 s
     * on mobile shows Play plus the warning.
     */
    @Override
    public void updateTime(VCollegePlayer videoPlayer) {
        int duration = config.getMediaDuration();
        boolean isMobileConnect = NetworkUtils.isMobileConnected(activity);

        if (!config.isLearned() && config.getPlaySecond() == 0) {
            topRightTimeText.setText(CalendarUtils.formatDuration(duration));
            if (!isMobileConnect) {
                continueLayout.setVisibility(View.GONE);
                startPlayView.setVisibility(View.VISIBLE);
            } else {
                continueLayout.setVisibility(View.VISIBLE);
                videoPlayer.getStartButton().setVisibility(View.GONE);
                continueText.setVisibility(View.GONE);
                restartText.setVisibility(View.GONE);
                startText.setText(R.string.college_play);
                mobileDataTipText.setVisibility(View.VISIBLE);
                mobileDataTipText.setText(activity.getString(R.string.college_take_mobile_data_tips, TimeUtils.formatFileSize(getCurrentVideoSize())));
                startText.setVisibility(View.VISIBLE);
            }
        } else if (config.getPlaySecond() == 0 || config.getMediaDuration() == config.getPlaySecond()) {
            continueLayout.setVisibility(View.VISIBLE);
            continueText.setVisibility(View.GONE);
            startPlayView.setVisibility(View.GONE);
            startText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);

            // INVISIBLE keeps these views' space in the layout, where GONE would remove it.
            findViewById(R.id.current).setVisibility(View.INVISIBLE);
            findViewById(R.id.total).setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);


            if (isMobileConnect) {
                mobileDataTipText.setVisibility(View.VISIBLE);
                mobileDataTipText.setText(activity.getString(R.string.college_take_mobile_data_tips, TimeUtils.formatFileSize(getCurrentVideoSize())));
            }

        } else {

            // Unlearned and stopped partway: the left label shows the saved second, the right
            // label shows the total, and both continue and restart are offered.
            if (!config.isLearned()) {
                timeLayout.setVisibility(View.VISIBLE);
                startPlayView.setVisibility(View.GONE);
                continueLayout.setVisibility(View.VISIBLE);
                continueText.setVisibility(View.VISIBLE);
                restartText.setVisibility(View.VISIBLE);
                topLeftTimeText.setText(CalendarUtils.formatDuration(config.getPlaySecond()) + " | ");
                topRightTimeText.setText(CalendarUtils.formatDuration(duration));

                startText.setVisibility(View.GONE);

                if (isMobileConnect) {
                    mobileDataTipText.setVisibility(View.VISIBLE);
                    // Treats play progress as a fraction from 0 to 1 and shows only what is left
                    // to load, e.g. a size of 40000000 at progress 0.25 gives 30000000 before
                    // formatting.
                    mobileDataTipText.setText(activity.getString(R.string.college_take_mobile_data_tips, TimeUtils.formatFileSize((long) (getCurrentVideoSize() * (1 - config.getPlayProgress())))));
                }
            } else {
                // Learned and stopped partway: continue and restart are offered, and the time
                // labels and bottom controls are hidden.
                continueLayout.setVisibility(View.VISIBLE);
                videoPlayer.getStartButton().setVisibility(View.GONE);
                continueText.setVisibility(View.VISIBLE);
                startText.setVisibility(View.GONE);
                restartText.setVisibility(View.VISIBLE);
                topLeftTimeText.setVisibility(View.GONE);
                topRightTimeText.setVisibility(View.GONE);

                findViewById(R.id.current).setVisibility(View.INVISIBLE);
                findViewById(R.id.total).setVisibility(View.INVISIBLE);
                findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);

                if (isMobileConnect) {
                    mobileDataTipText.setVisibility(View.VISIBLE);
                    mobileDataTipText.setText(activity.getString(R.string.college_take_mobile_data_tips, TimeUtils.formatFileSize(getCurrentVideoSize())));
                }
            }
        }
    }

    /**
     * Measures continueText at its natural width and gives that width to both continueText and
     * restartText, capped at 120 dp in pixels, so a text wider than the cap is cut to 120 dp and a
     * narrower one keeps its width; it runs late so the texts are already set when measured.
     */
    private void adjustTextWidths() {
        int halfMaxWidth = DisplayMetricsUtil.dip2px(getContext(), 120.0F);
        // Size 0 with UNSPECIFIED lets the view report its unconstrained size; the same spec is
        // used for height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        continueText.measure(widthSpec, widthSpec);
        int continueTextWidth = continueText.getMeasuredWidth();
        restartText.getLayoutParams().width = continueTextWidth > halfMaxWidth ? halfMaxWidth : continueTextWidth;
        continueText.getLayoutParams().width = continueTextWidth > halfMaxWidth ? halfMaxWidth : continueTextWidth;
        continueLayout.requestLayout();
    }


    /**
     * Slides the panel from an offset of its layout width to 0 over 800 ms and makes it visible
     * when the animation starts; the start offset is layoutParams.width, so the panel needs a
     * fixed pixel width to begin fully out of view.
     */
    private void showSpeedPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(speedPanel, "translationX",
                new float[]{speedPanel.getLayoutParams().width, 0}).setDuration(800);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                speedPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    /**
     * Slides the panel back out over 500 ms and sets it GONE only when the animation ends, so the
     * root touch listener still sees it as visible while it slides.
     */
    public void hideSpeedPanel() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(speedPanel, "translationX",
                new float[]{0, speedPanel.getLayoutParams().width}).setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                speedPanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();

    }

    @Override
    public void onSeek(int seek) {
        // The seek arrives in milliseconds and is cut to whole seconds by integer division, so
        // 95500 becomes 95.
        topLeftTimeText.setText(CalendarUtils.formatDuration((seek / 1000)) + " | ");
    }

    /**
     * Shows the given text in tipsText and posts a hide 2000 ms later on a Handler bound to the
     * calling thread's Looper.
     */
    @Override
    public void setDanmuFilePath(String danmuTips) {

        tipsText.setVisibility(VISIBLE);
        tipsText.setText(danmuTips);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipsText.setVisibility(GONE);
            }
        }, 2000);
    }
}
