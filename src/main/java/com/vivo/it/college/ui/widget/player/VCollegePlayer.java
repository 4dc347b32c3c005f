package com.vivo.it.college.ui.widget.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.event.UpdatePregressEvent;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 课程播放器: plays the items of a course (or series) one at a time. Each item comes as an
 * overlay (IPlayerStateChange) carrying its PlayerConfig; the overlay bound to the player is shown
 * over it and gets the player's events through these hooks:
 * <ul>
 * <li>onPlayerComplete: bind its control views to the player (on binding and after full screen)</li>
 * <li>updateTime: its start state; onResume: its first-use guide (on binding)</li>
 * <li>onPlayerStart: start by itself (initAndAutoPlay2 with autoPlay)</li>
 * <li>onSeek: playing started at the given second; onPlayerPause and onBackPressed: paused</li>
 * <li>onPlayerStop: full screen entered; onPlayerPrepared: playing failed</li>
 * <li>onPlayerProgress: played to the end; onDestroy: released</li>
 * <li>onPause2: a definition switch failed</li>
 * </ul>
 * Watched time goes to the progress listener as spans (start, end, id, second reached, share
 * played, media type): every 10 s of playing and when playing pauses, ends or is released.
 */
public class VCollegePlayer extends StandardGSYVideoPlayer {

    private static final int REPORT_SECONDS = 10;

    private final LinkedHashMap<Long, IPlayerStateChange> playerStates = new LinkedHashMap<>();
    private IPlayerStateChange currentState;
    private ProgressChangeListener iProgressChangeListener;
    private String coverUrl;
    private String userCode;
    private long playPosition;
    private long spanStartTime;
    private int playedSeconds;

    public VCollegePlayer(Context context) {
        super(context);
    }

    public VCollegePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds an item's overlay (one with the same id is replaced). The first one is shown at once.
     */
    public void addPlayerState2(IPlayerStateChange state) {
        IPlayerStateChange old = playerStates.put(state.getConfig().getId(), state);
        if (currentState == null || currentState == old) {
            bind(state);
        }
    }

    /**
     * Shows the item with this id ready to play (the first item when the id is unknown).
     */
    public void initAndCachePlay(long id) {
        IPlayerStateChange state = findState(id);
        if (state != null) {
            bind(state);
        }
    }

    /**
     * Stops the current item and shows the one with this id; with autoPlay its overlay starts it.
     */
    public void initAndAutoPlay2(long id, boolean autoPlay) {
        IPlayerStateChange state = findState(id);
        if (state == null) {
            return;
        }
        if (isInPlayingState()) {
            release();
        }
        bind(state);
        if (autoPlay) {
            state.onPlayerStart(this);
        }
    }

    /**
     * Plays the item after the current one, if there is one.
     */
    public void switchToNext() {
        List<Long> ids = new ArrayList<>(playerStates.keySet());
        int index = currentState == null ? -1 : ids.indexOf(currentState.getConfig().getId());
        if (index >= 0 && index + 1 < ids.size()) {
            initAndAutoPlay2(ids.get(index + 1), true);
        }
    }

    private IPlayerStateChange findState(long id) {
        IPlayerStateChange state = playerStates.get(id);
        if (state == null && !playerStates.isEmpty()) {
            state = playerStates.values().iterator().next();
        }
        return state;
    }

    private void bind(IPlayerStateChange state) {
        if (currentState != null && currentState != state) {
            removeView(currentState);
        }
        currentState = state;
        if (state.getParent() == null) {
            addView(state, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        PlayerConfig config = state.getConfig();
        setUp(config.getPlayUrl(), true, config.getTitle());
        bindViews();
        state.updateTime(this);
        state.onResume();
        if (iProgressChangeListener != null) {
            iProgressChangeListener.onConfigBound(config);
        }
    }

    private void bindViews() {
        try {
            currentState.onPlayerComplete(this);
        } catch (Exception e) {
            LogUtils.error("VCollegePlayer", "binding the overlay failed: " + e);
        }
    }

    public PlayerConfig getCurrentConfig() {
        return currentState == null ? null : currentState.getConfig();
    }

    /**
     * Takes the course's progress from the server into the shown item while it is not playing.
     */
    public void updatePlayConfig2(CourseStudyProfile profile) {
        PlayerConfig config = getCurrentConfig();
        if (config == null) {
            return;
        }
        if (!isInPlayingState()) {
            config.setPlaySecond((int) (profile.getPlayProgress() * config.getMediaDuration()));
            currentState.updateTime(this);
        }
        if (iProgressChangeListener != null) {
            iProgressChangeListener.onConfigUpdated(config);
        }
    }

    /**
     * The user picked another definition: playing goes on from the same position.
     */
    public void setUserChosenDefinition(String definition) {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            long position = mPosition;
            release();
            setSeekOnStart(position);
            startPlayLogic();
        }
    }

    /**
     * The definition switch failed (no network): the old definition is restored and playing stops
     * with the failure view.
     */
    public void releaseCurrentState() {
        if (currentState != null) {
            currentState.onPause2();
        }
        reportProgress();
        super.release();
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    /**
     * Stops playing and shows the item's start state again.
     */
    public void resetState() {
        release();
        if (currentState != null) {
            currentState.updateTime(this);
        }
    }

    public void handleConfigurationChanged(Activity activity, Configuration newConfig, boolean actionBar, boolean statusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !isIfCurrentIsFullscreen()) {
            startWindowFullscreen(activity, actionBar, statusBar);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && isIfCurrentIsFullscreen()) {
            clearFullscreenLayout();
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        super.startWindowFullscreen(context, actionBar, statusBar);
        if (currentState != null) {
            currentState.onPlayerStop(this);
        }
        return this;
    }

    @Override
    public void clearFullscreenLayout() {
        super.clearFullscreenLayout();
        if (currentState != null) {
            bindViews();
        }
    }

    @Override
    public long getDuration() {
        PlayerConfig config = getCurrentConfig();
        return config == null ? 0 : config.getMediaDuration() * 1000L;
    }

    @Override
    protected void setStateAndUi(int state) {
        int oldState = mCurrentState;
        super.setStateAndUi(state);
        if (currentState == null || oldState == state) {
            return;
        }
        switch (state) {
            case CURRENT_STATE_PLAYING:
                if (oldState == CURRENT_STATE_PLAYING_BUFFERING_START && spanStartTime != 0) {
                    break;
                }
                spanStartTime = new Date().getTime();
                playedSeconds = 0;
                currentState.onSeek((int) (mPosition / 1000));
                break;
            case CURRENT_STATE_PAUSE:
                reportProgress();
                currentState.onPlayerPause(this);
                currentState.onBackPressed();
                break;
            case CURRENT_STATE_ERROR:
                currentState.onPlayerPrepared(this);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                reportProgress();
                currentState.onPlayerProgress(this);
                if (iProgressChangeListener != null) {
                    iProgressChangeListener.onConfigUnbound(currentState.getConfig());
                }
                break;
            case CURRENT_STATE_NORMAL:
                currentState.onDestroy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onProgressTick() {
        if (++playedSeconds >= REPORT_SECONDS) {
            reportProgress();
            spanStartTime = new Date().getTime();
            playedSeconds = 0;
        }
    }

    /**
     * Hands the span watched since spanStartTime to the listener, keeps the position in the
     * item's config and posts the share played for the screens that show it.
     */
    private void reportProgress() {
        PlayerConfig config = getCurrentConfig();
        if (config == null || spanStartTime == 0) {
            return;
        }
        long endTime = new Date().getTime();
        int second = (int) (mPosition / 1000);
        long duration = getDuration();
        double progress = duration > 0 ? Math.min(1.0, (double) mPosition / duration) : 0;
        config.setPlaySecond(second);
        if (iProgressChangeListener != null) {
            iProgressChangeListener.onProgressChanged(spanStartTime, endTime, config.getId(), second, progress, config.getType());
        }
        EventBus.getDefault().post(new UpdatePregressEvent(config.getId(), progress));
        spanStartTime = 0;
    }

    @Override
    public void release() {
        reportProgress();
        super.release();
    }

    /**
     * Releases the player and every overlay.
     */
    public void releaseAll() {
        release();
        for (IPlayerStateChange state : playerStates.values()) {
            state.release2();
        }
        playerStates.clear();
        if (currentState != null) {
            removeView(currentState);
            currentState = null;
        }
    }

    public ProgressChangeListener getiProgressChangeListener() {
        return iProgressChangeListener;
    }

    public void setiProgressChangeListener(ProgressChangeListener iProgressChangeListener) {
        this.iProgressChangeListener = iProgressChangeListener;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * The user code shown over the video (as setUserCode).
     */
    public void initDanmu2(String userCode) {
        setUserCode(userCode);
    }

    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }
}
