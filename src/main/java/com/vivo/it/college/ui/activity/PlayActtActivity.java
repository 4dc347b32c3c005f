/*
 * Plays one training material in the embedded video player, taking the Material passed in the
 * launch intent. initViews first posts the material's video id and stream info on the EventBus
 * when it has a video id. It then gives the player a state built from the material, binds the
 * upload-progress service, prepares cached playback by file id, and starts playback after a
 * two-second main-thread timer. A PostChangedEvent schedules a tip in the player's tvTips view
 * five seconds later, which clears itself two seconds after that. onDestroy cancels a pending
 * start and releases the player.
 */
package com.vivo.it.college.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Material;
import com.vivo.it.college.bean.MediaType;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.bean.event.CreateM3u8Event;
import com.vivo.it.college.bean.event.PostChangedEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.service.UploadMediaProgressService;
import com.vivo.it.college.ui.widget.player.IProgressChangeListener;
import com.vivo.it.college.ui.widget.player.PlayerStateFactory;
import com.vivo.it.college.ui.widget.player.VCollegePlayer;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.NetworkUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscription;

public class PlayActtActivity extends BaseActivity {

    VCollegePlayer mPlayer;
    Material mMaterial;

    /**
     * Built without a looper, so it uses the looper of the creating thread, the main thread here;
     * both the five-second tip task and its two-second clear-up therefore run on the UI thread.
     */
    private Handler handler = new Handler();//延迟显示固定文字
    /**
     * Null until onServiceConnected delivers the binder, so anything using it must allow for the
     * window before the binding completes.
     */
    UploadMediaProgressService.UploadBinder mUploadBinder;
    ProgressServiceConnection mProgressConnection;
    /**
     * Subscription of the delayed-start timer, captured in onStart so that onDestroy can cancel
     * it.
     */
    Subscription playTimer;

    /**
     * Only stores the binder on connect; a disconnect leaves mUploadBinder holding the old value.
     */
    private class ProgressServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the bound service returns its UploadBinder, that is, the service
            // runs in the same process.
            mUploadBinder = (UploadMediaProgressService.UploadBinder) service;
        }
    }

    @Override
    void initData() {
        // initViews dereferences mMaterial without a null check, so a caller must put a Material
        // under this key.
        mMaterial=(Material)intentExtras.getSerializable("FLAG_KEY");
    }

    @Override
    void initViews() {

        mPlayer =findViewById(R.id.detail_player);
        // Only materials whose getHasVideoId() is 1 pass their video id and stream info on; all
        // others go straight to playback. This comes first: the video controls read the entry it
        // creates.
        if (mMaterial.getHasVideoId() == 1){
            org.greenrobot.eventbus.EventBus.getDefault().post(new CreateM3u8Event(mMaterial.getVideoId(), mMaterial.getStreamInfo()));
            org.greenrobot.eventbus.EventBus.getDefault().post(mMaterial.getStreamInfo());
        }
        // The player state is added before initAndCachePlay, so the player already has this
        // material's config when it prepares the file.
        mPlayer.addPlayerState2(PlayerStateFactory.create(this,new PlayerConfig(mMaterial)));
        // Every callback is a no-op, and onProgressChanged simply returns false.
        mPlayer.setiProgressChangeListener(new IProgressChangeListener() {
            @Override
            public void onConfigBound(PlayerConfig config) {

            }

            @Override
            public void onConfigUnbound(PlayerConfig config) {

            }

            @Override
            public void onConfigUpdated(PlayerConfig config) {

            }

            @Override
            public boolean onProgressChanged(long position, long totalDuration, long cache, int cProgress, double currentSpeed,
                                             MediaType mediaType) {

                return false;
            }
        });

        Intent intent = new Intent(this, UploadMediaProgressService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection object is kept
        // in mProgressConnection.
        bindService(intent, mProgressConnection = new ProgressServiceConnection(), BIND_AUTO_CREATE);
        // This only prepares the file; playback itself starts when the two-second timer below
        // emits its single value.
        mPlayer.initAndCachePlay(mMaterial.getFileId());
        //延迟播放
        io.reactivex.Flowable.timer(2, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        // The subscription is kept so that onDestroy can cancel the start if the
                        // screen closes first.
                        playTimer = s;
                    }

                    @Override
                    public void onSuccess( Long value) throws Exception {
                        // Runs once on the main thread and starts whichever player is current,
                        // which may be the fullscreen one.
                        mPlayer.getCurrentPlayer().startPlayLogic();
                    }
                });

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back triggers the fullscreen button to leave fullscreen instead of
        // finishing the activity.
        if (mPlayer.isIfCurrentIsFullscreen()) {
            mPlayer.getCurrentPlayer().getFullscreenButton().callOnClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards rotation and other configuration changes so the player can adjust its layout.
        mPlayer.handleConfigurationChanged(this, newConfig, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.error("cxy", "onDestroy()");
        // A screen left within the 2 second delay must not start playing.
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (mPlayer != null) {
            // The current player is released first, then every player instance the widget holds.
            mPlayer.getCurrentPlayer().release();
            mPlayer.releaseAll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only while playing; any exception from the player is printed and swallowed so
        // that onStop always completes.
        try {
            if (mPlayer.getCurrentPlayer().isInPlayingState()) {
                mPlayer.getCurrentPlayer().onVideoPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recently scheduled tip task; a new event replaces the reference, but earlier
     * tasks stay queued on the handler.
     */
    Runnable pendingTipTask=null;
    /**
     * Reads network state when it runs, not when the event arrives.
     */
    private class DefinitionTipTask implements Runnable{

        PostChangedEvent event;

        public DefinitionTipTask(PostChangedEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            // Chooses the success or failure text by connectivity at run time and formats it with
            // the event's postId.
            String tip=getString(NetworkUtils.isConnected(PlayActtActivity.this)
                    ?R.string.college_changed_defination_success
                    :R.string.college_changed_defination_faild,event.postId);
            // Looked up inside the current player's view, so this may be null, for example if that
            // player's layout has no tvTips.
            TextView tipView = (TextView) ((VCollegePlayer) mPlayer.getCurrentPlayer()).findViewById(R.id.tvTips);
            if (tipView != null){
                tipView.setText(tip);
            }

            // Two seconds after showing the tip, the view is emptied and hidden again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView tipView1 = (TextView) ((VCollegePlayer) mPlayer.getCurrentPlayer()).findViewById(R.id.tvTips);;
                    if (tipView1 != null){
                        tipView1.setText("");
                        tipView1.setVisibility(View.GONE);
                    }
                }
            },2000);

            // When offline, the player's current state is released, because the change could not
            // be loaded.
            if (!NetworkUtils.isConnected(PlayActtActivity.this)){
                ((VCollegePlayer)mPlayer.getCurrentPlayer()).releaseCurrentState();
            }
        }
    }

    /**
     * Each event queues a new tip task five seconds later on the main thread; two events in quick
     * succession show two tips.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubPostChangedEvent(PostChangedEvent event) {
        pendingTipTask=new DefinitionTipTask(event);
        handler.postDelayed(pendingTipTask,5000);
    }



    @Override
    int getLayoutId() {
        return R.layout.college_activity_play_attach;
    }
}
