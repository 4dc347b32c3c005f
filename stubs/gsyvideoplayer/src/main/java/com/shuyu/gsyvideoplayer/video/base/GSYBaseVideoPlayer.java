// Stand-in for GSYVideoPlayer's player view (GSYVideoView / GSYVideoControlView /
// GSYBaseVideoPlayer; the IJK native player is not served). No media is decoded: playing advances
// a clock once a second (times the speed) up to getDuration(), and the control views that a
// subclass or overlay puts into the m* fields show that position. Of an HLS address, the playlist
// and its first segment are read as playing starts. States are those of the library (0 normal,
// 1 preparing, 2 playing, 5 paused, 6 completed, 7 error).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Playing runs as a chain of one-second ticks on the main looper: startPlayLogic goes through
 * preparing straight to onPrepared, which arms the tick, while pause, completion and release
 * cancel it. Each start or resume first removes any pending tick, so only one chain runs at a
 * time.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected View mStartButton;
    protected ViewGroup mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ProgressBar mBottomProgressBar;
    protected TextView mTitleTextView;
    protected View mLoadingProgressBar;
    protected ImageView mLockScreen;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected long mSeekOnStart;
    protected long mPosition;
    protected float mSpeed = 1f;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurr;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            mPosition += (long) (1000 * mSpeed);
            long duration = getDuration();
            if (duration > 0 && mPosition >= duration) {
                mPosition = duration;
                updateProgressViews();
                onAutoComplete();
                return;
            }
            updateProgressViews();
            onProgressTick();
            handler.postDelayed(this, 1000);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The cacheWithPlay argument is ignored in this stub, while the library caches the media
        // as it plays.
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return true;
    }

    /**
     * Length of the media in ms; 0 when unknown (then playing never completes by itself).
     */
    public long getDuration() {
        // This is fixed at 0 in this stub, unlike the library, which reports the loaded media's
        // length, so a subclass must override it before the seek bars move or a drag takes effect.
        return 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return (int) mPosition;
    }

    public void startPlayLogic() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mUrl != null && mUrl.endsWith(".m3u8")) {
            final String url = mUrl;
            new Thread(() -> readPlaylist(url)).start();
        }
        // This runs at once, before the playlist thread has read anything, unlike the library,
        // where preparing lasts until the player reports the media ready.
        onPrepared();
    }

    /**
     * Reads the playlist and its first segment, as the native player buffers them.
     */
    private static void readPlaylist(String url) {
        try (InputStream in = new URL(url).openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    new URL(new URL(url), line).openStream().close();
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Media ready: playing starts at the position set by setSeekOnStart.
     */
    protected void onPrepared() {
        mPosition = Math.max(0, mSeekOnStart);
        mSeekOnStart = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
        updateProgressViews();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    /**
     * Called after each second of playing.
     */
    protected void onProgressTick() {
    }

    protected void onAutoComplete() {
        handler.removeCallbacks(tick);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mLoadingProgressBar != null) {
            mLoadingProgressBar.setVisibility(state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        }
        if (mBottomContainer != null && state == CURRENT_STATE_PLAYING) {
            mBottomContainer.setVisibility(VISIBLE);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            handler.removeCallbacks(tick);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void release() {
        handler.removeCallbacks(tick);
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setSpeed(float speed, boolean soundTouch) {
        // The soundTouch argument is ignored here, while the library uses it to change speed
        // without changing pitch.
        mSpeed = speed;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /**
     * Turns the screen to landscape; this view stays where it is.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        GSYVideoManager.instance().setFullscreenPlayer(this);
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // This returns the same view, while the library builds and returns a separate full-screen
        // player.
        return this;
    }

    public void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        GSYVideoManager.instance().setFullscreenPlayer(null);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    protected void updateProgressViews() {
        long duration = getDuration();
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(mPosition));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(duration));
        }
        if (duration > 0) {
            if (mProgressBar != null) {
                mProgressBar.setProgress((int) (mPosition * mProgressBar.getMax() / duration));
            }
            if (mBottomProgressBar != null) {
                mBottomProgressBar.setProgress((int) (mPosition * mBottomProgressBar.getMax() / duration));
            }
        }
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mLockScreen) {
            mLockCurr = !mLockCurr;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = getDuration();
        if (duration > 0 && isInPlayingState()) {
            mPosition = (long) seekBar.getProgress() * duration / seekBar.getMax();
            updateProgressViews();
        }
    }
}
