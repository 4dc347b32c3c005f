/*
 * Builds the overlay a VCollegePlayer shows on top of a course video: resume and restart prompts,
 * mobile-data warnings, a speed picker, a definition picker, a guide image, a play-failed panel
 * and short self-hiding tips. The constructor only inflates the layout and finds the views. Click
 * and touch listeners are wired later in onPlayerComplete, once a player is supplied, and every
 * listener closes over that player. Other callbacks read the shared PlayerConfig and the
 * LearningApp.m3u8Descs entry for the video id to decide which panels are visible and which labels
 * to show. Preferences flags keep the guide image and the factory speed tip from repeating.
 */
package com.vivo.it.college.ui.widget.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.bean.event.PostChangeEvent;
import com.vivo.it.college.bean.event.VideoDefinitionChangeEvent;
import com.vivo.it.college.ui.activity.AdviceFeedbackActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;
import com.vivo.it.college.utils.PathManager;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.TimeUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;

import moe.codeest.enviews.ENPlayView;

/**
 * Each overridden callback reacts to a player event by changing which overlay panels are visible.
 * Several callbacks are also where the player hands itself in so the overlay can wire listeners
 * against it.
 */
public class VideoStateChangeView extends IPlayerStateChange {

    private FrameLayout frameRoot;
    private LinearLayout bottomLayout;
    private TextView speedTextView;
    private FrameLayout speedLayout;
    private FrameLayout definitionLayout;
    private LinearLayout definitionContainer;
    private TextView speed075TextView;
    private TextView speed1TextView;
    private TextView speed125TextView;
    private TextView speed150TextView;
    private TextView speed200TextView;
    private TextView tipsTextView;
    private TextView definitionTextView;
    private LinearLayout guideLayout;
    private LinearLayout playFailedLayout;
    private TextView refreshTextView;
    private TextView suggestTextView;
    private TextView mobileDataTipsTextView;//移动网络播放视频需要消耗数据
    private TextView startTextView;
    private TextView continueTextView;
    private TextView restartTextView;
    private LinearLayout continueLayout;
    private RelativeLayout backLayout;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view. The
     * hide runnable is a single stored instance, so removeCallbacks in setDanmuFilePath can cancel
     * a hide that is still pending.
     */
    private final Handler tipsHandler = new Handler();
    private final Runnable hideTipsRunnable = () -> {
        tipsTextView.setText("");
        tipsTextView.setVisibility(View.GONE);
    };

    /**
     * The layout is inflated with attachToRoot false and then added by hand. No click listeners
     * exist yet; onPlayerComplete installs them.
     */
    public VideoStateChangeView(Activity activity, PlayerConfig config) {
        super(activity, config);
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.college_frame_video_state_change, this, false);
        this.addView(view);
        initViews(view);
        // Turns on debug logging in the GSY player library for the whole process, not only for
        // this view.
        Debuger.enable();
    }

    private void initViews(View view) {
        continueTextView = view.findViewById(R.id.tvContinue);
        restartTextView = view.findViewById(R.id.tvRestart);
        continueLayout = view.findViewById(R.id.rlContinue);
        backLayout = view.findViewById(R.id.rlBack);

        frameRoot = view.findViewById(R.id.frameRoot);
        bottomLayout = view.findViewById(R.id.layout_bottom);
        speedTextView = view.findViewById(R.id.tvSpeed);
        speedLayout = view.findViewById(R.id.flSpeed);
        speed075TextView = view.findViewById(R.id.tvSpeed075);
        speed1TextView = view.findViewById(R.id.tvSpeed1);
        speed125TextView = view.findViewById(R.id.tvSpeed125);
        speed150TextView = view.findViewById(R.id.tvSpeed150);
        speed200TextView = view.findViewById(R.id.tvSpeed200);
        tipsTextView = view.findViewById(R.id.tvTips);
        guideLayout = view.findViewById(R.id.llGuidView);
        definitionTextView = view.findViewById(R.id.tvDefinition);
        definitionLayout = view.findViewById(R.id.flDefinition);
        definitionContainer = view.findViewById(R.id.llDefinition);
        playFailedLayout = view.findViewById(R.id.rlPlayFailed);
        refreshTextView = view.findViewById(R.id.tvRefresh);
        suggestTextView = view.findViewById(R.id.tvSugguest);
        startTextView = view.findViewById(R.id.tvstart);
        mobileDataTipsTextView = view.findViewById(R.id.tvMobileDataTips);
        // The width adjustment is posted about 100 ms later on a fresh main-thread Handler rather
        // than run at once. It touches the continue and restart buttons that were just found
        // above.
        new Handler().postDelayed(() -> adjustButtonWidths(), 100);
    }

    /**
     * Closes the hosting activity. onPlayerStop replaces this back handler with the fullscreen
     * exit handler.
     */
    private void onBackClick(View view) {
        activity.finish();
    }

    /**
     * Hides the prompt and starts playback at the stored position. getPlaySecond is in seconds and
     * setSeekOnStart takes milliseconds, so 90 s becomes a seek to 90000 ms.
     */
    private void onStartClick(VCollegePlayer player, View view) {
        continueLayout.setVisibility(View.GONE);
        player.setSeekOnStart(config.getPlaySecond() * 1000);
        player.getStartButton().callOnClick();
    }

    /**
     * Does the same as the start button, but for the play-failed panel that onPlayerPrepared
     * shows. It retries from the last stored second instead of from zero.
     */
    private void onRefreshClick(VCollegePlayer player, View view) {
        playFailedLayout.setVisibility(View.GONE);
        player.setSeekOnStart(config.getPlaySecond() * 1000);
        player.getStartButton().callOnClick();
    }

    private void onSuggestClick(View view) {
        ActivityLauncher.startActivity(activity, AdviceFeedbackActivity.class);
    }

    /**
     * Gives the restart and continue buttons one shared width: the natural width of the continue
     * text, capped at 120 dp. For example, if 120 dp is 240 px and the text measures 300 px, both
     * buttons become 240 px. If the text measures 180 px, both become 180 px.
     */
    private void adjustButtonWidths() {
        // 设置最大宽度
        int maxWidth = DisplayMetricsUtil.dip2px(getContext(), 120.0F);

        // 获取文本的理想宽度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with an UNSPECIFIED spec in both directions returns the width the text wants
        // with no parent limit.
        continueTextView.measure(widthSpec, widthSpec); // 测量文本视图
        int textWidth = continueTextView.getMeasuredWidth(); // 获取文本视图的宽度

        // 设置重新开始和继续按钮的宽度，控制在最大宽度之内
        if (textWidth > maxWidth) {
            // 如果理想宽度超过最大值，则设置为最大值
            restartTextView.getLayoutParams().width = maxWidth;
            continueTextView.getLayoutParams().width = maxWidth;
        } else {
            // 如果理想宽度小于或等于最大宽度，则设置为理想宽度
            restartTextView.getLayoutParams().width = textWidth;
            continueTextView.getLayoutParams().width = textWidth;
        }

        // Changing layoutParams.width alone does not re-lay out the views; this request is what
        // makes the new widths take effect.
        continueLayout.requestLayout(); // 请求布局刷新以应用新的宽度
    }

    /**
     * Leaves the full-window player and returns to the normal-size view. Both the fullscreen
     * button and the back area call this in onPlayerStop.
     */
    private void onFullscreenClick(View view) {
        GSYVideoManager.backFromWindowFull(getContext());
    }

    /**
     * Slides the definition panel in from the right, from translationX equal to its layout width
     * down to 0, over 800 ms. The option list is rebuilt each time the animation starts.
     */
    private void showDefinitionAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(definitionLayout, "translationX", definitionLayout.getLayoutParams().width, 0).setDuration(800);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                definitionLayout.setVisibility(View.VISIBLE);
                // Old option views are cleared before rebuilding, so reopening the panel never
                // duplicates entries. If getStreamInfo is null the loop does not run and the panel
                // stays empty.
                definitionContainer.removeAllViews();
                for (int i = 0; config.getStreamInfo() != null && i < config.getStreamInfo().size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setText(config.getStreamInfo().get(i).getDefinition());
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(11);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.bottomMargin = DisplayMetricsUtil.dip2px(getContext(), 15.0F);
                    textView.setMinHeight(DisplayMetricsUtil.dip2px(getContext(), 20.0F));
                    textView.setLayoutParams(layoutParams);
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The current definition is saved as the previous one before the
                            // chosen label replaces it. onPause2 relies on that saved value to
                            // roll back. The m3u8Descs entry for config.getVideoId() must already
                            // exist here.
                            LearningApp.m3u8Descs.get(config.getVideoId()).setPreDefinition(LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition());
                            LearningApp.m3u8Descs.get(config.getVideoId()).setCurrentDefinition(textView.getText().toString());
                            definitionTextView.setText(textView.getText().toString());
                            LogUtils.error("wingbu", "VideoStateChangeView  showDefinitionAnim()  tvDefinition.setText " + textView.getText().toString());
                            hideDefinitionAnim();
                            // Both the default cache and the file cache under PathManager's
                            // directory are cleared. After that, the new definition cannot be
                            // served from data cached for the old one.
                            GSYVideoManager.instance().clearAllDefaultCache(activity);
                            //清空文件缓存
                            GSYVideoManager.instance().clearCache(activity, new File(PathManager.getInstance().getFileDir()), null);
                            // This tip is set directly rather than through setDanmuFilePath, so no
                            // 2000 ms hide is scheduled for it here.
                            tipsTextView.setVisibility(View.VISIBLE);
                            tipsTextView.setText(activity.getString(R.string.college_changing_defination, LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition()));
                            // Two events are posted in this order: a generic PostChangeEvent, then
                            // a VideoDefinitionChangeEvent carrying the chosen label, for
                            // subscribers elsewhere.
                            EventBus.getDefault().post(new PostChangeEvent());
                            EventBus.getDefault().post(new VideoDefinitionChangeEvent(textView.getText().toString()));
                        }
                    });
                    definitionContainer.addView(textView);
                }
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
        objectAnimator.start();
    }

    /**
     * Slides the speed panel in the same way as the definition panel, from its own width to 0 over
     * 800 ms. The panel is made visible when the animation starts.
     */
    private void showSpeedAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(speedLayout, "translationX", speedLayout.getLayoutParams().width, 0).setDuration(800);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                speedLayout.setVisibility(View.VISIBLE);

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
        objectAnimator.start();
    }

    /**
     * Slides the definition panel from 0 out to its own width over 500 ms and only sets it to GONE
     * when the animation ends. Until then isShown and getVisibility still report it as visible.
     */
    public void hideDefinitionAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(definitionLayout, "translationX", 0, definitionLayout.getLayoutParams().width).setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                definitionLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Mirrors hideDefinitionAnim for the speed panel. The panel stays VISIBLE until the 500 ms
     * slide-out finishes.
     */
    public void hideSpeedAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(speedLayout, "translationX", 0, speedLayout.getLayoutParams().width).setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                speedLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Used by the five speed options. Passing false means the speed-change tip is always shown.
     */
    public void changeSpeed(VCollegePlayer player, float f) {
        applySpeed(player, f, false);
    }

    /**
     * When isNotShowChangeSpeedTips is true, the speed is applied and the label updated without
     * any tip.
     */
    public void applySpeed(VCollegePlayer player, float f, boolean isNotShowChangeSpeedTips) {
        LogUtils.error("wingbu", "VideoStateChangeView  setSpeed() getSpeed f = " + f + "  silence = " + isNotShowChangeSpeedTips);
        player.setSpeed(f, true);
        hideSpeedAnim();
        // The label is the float's string form plus a lowercase x, so 1.25f shows "1.25x" and 1f
        // shows "1.0x". Other callbacks later overwrite it with an uppercase X.
        speedTextView.setText(f + "x");
        if (!isNotShowChangeSpeedTips) {
            // The store is first obtained for the named preferences file, and its result is
            // unused. The static getObject and putObject calls follow it, in the same order used
            // by the guide-image code.
            PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(), "ShareprefrenceDefaultFile");
            User user = (User) PrefObjectStore.getObject("SP_USER", User.class);

            String isShow = (String) PrefObjectStore.getObject("user_show_speed_tips", String.class);
            // A factory user whose user_show_speed_tips flag is still empty gets the factory tip
            // above the speed message once. Storing "true" makes every later change show only the
            // speed message.
            if (UserType.isFactory(user) && TextUtils.isEmpty(isShow)) {
                setDanmuFilePath(getContext().getString(R.string.college_speed_factory_tips)
                        + "\n"
                        + getContext().getString(R.string.college_video_change_speed, "" + f));
                PrefObjectStore.putObject("user_show_speed_tips", "true");
            } else {
                setDanmuFilePath(getContext().getString(R.string.college_video_change_speed, "" + f));
            }
        }
    }

    /**
     * Does nothing for content already marked learned. On Wi-Fi it starts at once, from zero for a
     * fresh video or via the continue button otherwise. On a mobile network it stops to show the
     * data warning with a single start button.
     */
    @Override
    public void onPlayerStart(VCollegePlayer player) {
        LogUtils.error("wingbu", "VideoStateChangeView  autoPlay()  ");
        boolean onMobileNet = NetworkUtils.isMobileNetwork(activity);
        if (!config.isLearned()) {
            if (!onMobileNet) {
                if (config.getPlaySecond() == 0 && !config.isLearned()) {
                    player.setSeekOnStart(0);
                    player.getStartButton().callOnClick();
                } else {
                    // This click only resumes playback if onPlayerComplete has already installed
                    // the continue listener. Without it, callOnClick finds no listener and does
                    // nothing.
                    continueTextView.callOnClick();
                }
            } else {
                // On mobile data nothing plays automatically. Only the start text and a warning
                // with the video's formatted size remain in the prompt.
                continueLayout.setVisibility(View.VISIBLE);
                player.getStartButton().setVisibility(View.GONE);
                continueTextView.setVisibility(View.GONE);
                restartTextView.setVisibility(View.GONE);
                startTextView.setText(R.string.college_play);
                mobileDataTipsTextView.setText(activity.getString(R.string.college_take_mobile_data_tips, TimeUtils.formatFileSize(getCurrentVideoSize())));
                startTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Connects this layout to the player and installs every click and touch listener. Each
     * listener captures this player, so calling it again with another player rewires them all.
     */
    @Override
    public void onPlayerComplete(VCollegePlayer player) throws Exception {
        LogUtils.error("wingbu", "VideoStateChangeView  bindViewforPlayer()  player.getSpeed() = " + player.getSpeed() + "   config.getVideoId() = " + config.getVideoId() + "  ");
        // Each call pairs a widget from this overlay with the name of a player field such as
        // mStartButton. The player then drives this overlay's widgets for start, progress, time
        // and fullscreen.
        bindPlayerView(player, "mStartButton", findViewById(R.id.start));
        bindPlayerView(player, "mBottomContainer", findViewById(R.id.layout_bottom));
        bindPlayerView(player, "mCurrentTimeTextView", findViewById(R.id.current));
        bindPlayerView(player, "mProgressBar", findViewById(R.id.progress));
        bindPlayerView(player, "mTotalTimeTextView", findViewById(R.id.total));
        bindPlayerView(player, "mFullscreenButton", findViewById(R.id.fullscreen));
        bindPlayerView(player, "mBottomProgressBar", findViewById(R.id.bottom_progressbar));
        bindPlayerView(player, "mTitleTextView", findViewById(R.id.title));
        bindPlayerView(player, "mLoadingProgressBar", findViewById(R.id.loading));
        bindPlayerView(player, "mLockScreen", findViewById(R.id.lock_screen));

        ProgressBar bottomProgressBar = findViewById(R.id.bottom_progressbar);
        // Both bars run from 0 to 10000, so a progress value of 2500 fills a quarter of the bar.
        bottomProgressBar.setMax(10000);
        ProgressBar progressBar = findViewById(R.id.progress);
        progressBar.setMax(10000);

        speedTextView.setText(player.getSpeed() + "X");
        backLayout.setOnClickListener(view -> onBackClick(view));
        // Continue resumes from config.getPlaySecond(), converted to milliseconds. onPlayerStart
        // triggers this listener programmatically.
        continueTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                continueLayout.setVisibility(View.GONE);
                player.setSeekOnStart(config.getPlaySecond() * 1000);
                player.getStartButton().callOnClick();
            }
        });

        startTextView.setOnClickListener(view -> onStartClick(player, view));

        // Restart rewinds the player and the stored position to zero, starts playback, hides the
        // prompt, and then reports a zero-progress record.
        restartTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.error("wingbu", "VCollegePlayer bindViewforPlayer()  tvRestart.setOnClickListener player.getSpeed() = " + player.getSpeed());
                player.setSeekOnStart(0);
                // Zeroing the stored second also makes later seeks from the refresh and start
                // buttons begin at 0.
                config.setPlaySecond(0);
                player.getStartButton().callOnClick();
                continueLayout.setVisibility(View.GONE);

                long currentTime = new Date().getTime();
                // Reports a record whose start and end are both the current time, with position 0,
                // progress 0.0 and the config's id and type, so the reset is recorded at once.
                player.getiProgressChangeListener()
                        .onProgressChanged(currentTime, currentTime, config.getId(), 0, 0.0,
                                config.getType());
            }
        });

        refreshTextView.setOnClickListener(view -> onRefreshClick(player, view));

        suggestTextView.setOnClickListener(view -> onSuggestClick(view));

        // Only one side panel is open at a time. Opening the definition panel first slides the
        // speed panel out if it is showing, and the speed button below does the reverse.
        definitionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (speedLayout.isShown()) {
                    hideSpeedAnim();
                }
                showDefinitionAnim();
            }
        });

        speedTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (definitionLayout.isShown()) {
                    hideDefinitionAnim();
                }
                showSpeedAnim();
            }
        });

        // The five speed options map to 0.75, 1, 1.25, 1.5 and 2 times. Each goes through
        // changeSpeed, so each shows a tip.
        speed075TextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(player, 0.75f);
            }
        });

        speed1TextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(player, 1f);
            }
        });

        speed125TextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(player, 1.25f);
            }
        });

        speed150TextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(player, 1.5f);
            }
        });

        speed200TextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSpeed(player, 2f);
            }
        });

        // When a side panel is open, a touch anywhere on the overlay closes it and is consumed,
        // with the speed panel checked first. Otherwise the touch passes through to the player.
        frameRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (speedLayout.getVisibility() == View.VISIBLE) {
                    hideSpeedAnim();
                    return true;
                } else if (definitionLayout.getVisibility() == View.VISIBLE) {
                    hideDefinitionAnim();
                    return true;
                }
                return false;
            }
        });

        // Dismissing the guide stores video_guid_image = "true", and onResume checks that flag
        // before showing the guide again.
        guideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guideLayout.setVisibility(View.GONE);
                PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(), "ShareprefrenceDefaultFile");
                PrefObjectStore.putObject("video_guid_image", "true");
            }
        });

        // The definition label appears only when getHasVideoId is 1. With no current definition
        // yet, it shows the last stream entry's definition, or "480P" if there are no stream
        // entries.
        if (config.getHasVideoId() == 1) {
            definitionTextView.setVisibility(View.VISIBLE);
            if (LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition() == null) {
                LogUtils.error("wingbu", "VideoStateChangeView  bindViewforPlayer()  getCurrentDefinition = null ");
                if (config.getStreamInfo() != null && config.getStreamInfo().size() > 0) {
                    definitionTextView.setText(config.getStreamInfo().get(config.getStreamInfo().size() - 1).getDefinition());
                } else {
                    definitionTextView.setText("480P");
                }
            } else {
                definitionTextView.setText(LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition());
            }
        } else {
            definitionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the speed label and the definition visibility and text from the current player and
     * the m3u8Descs entry.
     */
    @Override
    public void onPlayerPause(VCollegePlayer player) {
        LogUtils.error("wingbu", "VideoStateChangeView  checkState()  ");
        speedTextView.setText(player.getSpeed() + "X");
        if (config.getHasVideoId() == 1) {
            definitionTextView.setVisibility(View.VISIBLE);
            definitionTextView.setText(LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition());
        } else {
            definitionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the full-window state. The start icon is animated to match the player state, and
     * both the fullscreen button (now showing the shrink icon) and the back area exit full window.
     */
    @Override
    public void onPlayerStop(VCollegePlayer player) {
        LogUtils.error("wingbu", "VideoStateChangeView  onFullScreenState()  player.getSpeed() = " + player.getSpeed());
        // A resume prompt is never kept in this state.
        continueLayout.setVisibility(GONE);
        // 2: 播放中
        if (player.getCurrentState() == 2) {
            ((ENPlayView) findViewById(R.id.start)).play();
        } else {
            ((ENPlayView) findViewById(R.id.start)).pause();
        }
        // One listener instance is shared so the fullscreen button and the back area behave the
        // same. It replaces the activity-finishing back handler set in onPlayerComplete.
        View.OnClickListener fullscreenListener = v -> onFullscreenClick(v);
        ImageView fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(fullscreenListener);
        fullscreenButton.setImageResource(R.drawable.video_shrink);
        backLayout.setOnClickListener(fullscreenListener);

        // Reinstalls the same panel-closing touch handling as onPlayerComplete.
        frameRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (speedLayout.getVisibility() == View.VISIBLE) {
                    hideSpeedAnim();
                    return true;
                } else if (definitionLayout.getVisibility() == View.VISIBLE) {
                    hideDefinitionAnim();
                    return true;
                }
                return false;
            }
        });
        speedTextView.setText(player.getSpeed() + "X");
        if (config.getHasVideoId() == 1) {
            definitionTextView.setVisibility(View.VISIBLE);
            definitionTextView.setText(LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition());
        } else {
            definitionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Deliberately empty.
     */
    @Override
    public void onPlayerProgress(VCollegePlayer player) {
    }

    /**
     * Makes the overlay visible, picks one of three prompt states from the stored position,
     * progress and network type, and hides the bottom control bar.
     */
    @Override
    public void updateTime(VCollegePlayer player) {
        LogUtils.error("wingbu", "VideoStateChangeView  onInit() player.getSpeed() = " + player.getSpeed());
        frameRoot.setVisibility(View.VISIBLE);
        boolean onMobileNet = NetworkUtils.isMobileNetwork(activity);
        // A fresh, unlearned video on Wi-Fi shows only the player's start button. On mobile data
        // it shows the start prompt with the full video size.
        if (config.getPlaySecond() == 0 && !config.isLearned()) {
            if (!onMobileNet) {
                continueLayout.setVisibility(View.GONE);
                player.getStartButton().setVisibility(View.VISIBLE);
            } else {
                continueLayout.setVisibility(View.VISIBLE);
                player.getStartButton().setVisibility(View.GONE);
                continueTextView.setVisibility(View.GONE);
                restartTextView.setVisibility(View.GONE);
                startTextView.setText(R.string.college_play);
                mobileDataTipsTextView.setText(activity.getString(R.string.college_take_mobile_data_tips,
                        TimeUtils.formatFileSize(getCurrentVideoSize())));
                startTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Progress within 1e-5 of 1.0, or a zero position, offers only restart. Any other
            // position offers both continue and restart.
            if (Math.abs(config.getPlayProgress() - 1.0) < 1e-5 || config.getPlaySecond() == 0) {
                continueLayout.setVisibility(View.VISIBLE);
                player.getStartButton().setVisibility(View.GONE);
                continueTextView.setVisibility(View.GONE);
                restartTextView.setVisibility(View.VISIBLE);
                startTextView.setVisibility(View.GONE);
                if (!onMobileNet) {
                    mobileDataTipsTextView.setVisibility(View.GONE);
                } else {
                    mobileDataTipsTextView.setVisibility(View.VISIBLE);
                    mobileDataTipsTextView.setText(activity.getString(R.string.college_take_mobile_data_tips,
                            TimeUtils.formatFileSize(getCurrentVideoSize())));
                }
            } else {
                continueLayout.setVisibility(View.VISIBLE);
                player.getStartButton().setVisibility(View.GONE);
                continueTextView.setVisibility(View.VISIBLE);
                restartTextView.setVisibility(View.VISIBLE);
                startTextView.setVisibility(View.GONE);
                if (!onMobileNet) {
                    mobileDataTipsTextView.setVisibility(View.GONE);
                } else {
                    mobileDataTipsTextView.setVisibility(View.VISIBLE);
                    // On mobile data the estimate covers only the unplayed part. For example, a
                    // 200 MB video at progress 0.25 shows 150 MB.
                    mobileDataTipsTextView.setText(activity.getString(R.string.college_take_mobile_data_tips,
                            TimeUtils.formatFileSize((long) (getCurrentVideoSize() * (1.0 - config.getPlayProgress())))));
                }
            }
        }
        // The bottom control bar starts hidden.
        findViewById(R.id.layout_bottom).setVisibility(GONE);

        speedTextView.setText(player.getSpeed() + "X");
    }

    /**
     * Only logs; changes no view state.
     */
    @Override
    public void onBackPressed() {
        LogUtils.error("wingbu", "VideoStateChangeView  onPause() ");
    }

    /**
     * Only logs; the progress argument is not used.
     */
    @Override
    public void onSeek(int progress) {
        LogUtils.error("wingbu", "VideoStateChangeView  onPlaying() ");
    }

    /**
     * Only logs; no listeners or handlers are released here.
     */
    @Override
    public void onDestroy() {
        LogUtils.error("wingbu", "VideoStateChangeView  onPrepare() tvSpeed.setText(1X); ");
    }

    /**
     * Shows msg in the tips view. applySpeed sends its speed messages through here.
     */
    @Override
    public void setDanmuFilePath(String msg) {
        LogUtils.error("wingbu", "VideoStateChangeView  onShowTips()  msg = " + msg);
        tipsTextView.setVisibility(View.VISIBLE);
        tipsTextView.setText(msg);
        // Each call replaces any pending hide with one 2000 ms after showing its message, and that
        // hide clears both the text and the visibility.
        tipsHandler.removeCallbacks(hideTipsRunnable);
        tipsHandler.postDelayed(hideTipsRunnable, 2000);
    }

    /**
     * The superclass release runs before the log line.
     */
    @Override
    public void release2() {
        super.release2();
        LogUtils.error("wingbu", "VideoStateChangeView  release()  ");
    }

    /**
     * Shows the play-failed panel; its refresh button hides it and retries from the stored second.
     */
    @Override
    public void onPlayerPrepared(VCollegePlayer player) {
        // 显示播放失败布局
        playFailedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the guide image until the guide has been dismissed once, because dismissing it stores
     * the video_guid_image flag.
     */
    @Override
    public void onResume() {
        LogUtils.error("wingbu", "VideoStateChangeView  showImageGuid()  ");// 判断是否第一次开启点播，如果是，就显示引导图
        PrefObjectStore.getInstance(LearningApp.getInstance().getApplicationContext(), "ShareprefrenceDefaultFile");
        String isShow = (String) PrefObjectStore.getObject("video_guid_image", String.class);
        if (TextUtils.isEmpty(isShow)) {
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rolls the current definition back to the one saved by the last definition click and
     * redisplays it. If no click has saved a previous value, whatever getPreDefinition returns
     * becomes current.
     */
    @Override
    public void onPause2() {
        LogUtils.error("wingbu", "VideoStateChangeView  switchDifinationFailed()  ");
        // This read runs before the getHasVideoId check, so the m3u8Descs entry for the video id
        // must exist even when the label will be hidden.
        LearningApp.m3u8Descs.get(config.getVideoId()).setCurrentDefinition(LearningApp.m3u8Descs.get(config.getVideoId()).getPreDefinition());
        if (config.getHasVideoId() == 1) {
            definitionTextView.setVisibility(View.VISIBLE);
            definitionTextView.setText(LearningApp.m3u8Descs.get(config.getVideoId()).getCurrentDefinition());
        } else {
            definitionTextView.setVisibility(View.GONE);
        }
    }
}
