/*
 * Shows a local attachment file in a Tencent TBS reader view and, when a course id is given,
 * tracks and uploads study time for that course. initData reads the intent extras, and initViews
 * clears the temp directory, builds the reader and opens the file. After a successful open with a
 * course, a one-second ticker advances courseLearned for the title, and onResume starts a save
 * timer that posts the span from lastTime to now every intervalSeconds. onPause cancels both
 * timers and uploads once. Touch dispatch shows, hides and fades the toolbar, and onStop clears
 * the temp directory.
 */
package com.vivo.it.college.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.smtt.sdk.TbsReaderView;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.bean.event.OnTbsLearnedEvent;
import com.vivo.it.college.bean.event.ServiceEvent;
import com.vivo.it.college.bean.event.WjEvent;
import com.vivo.it.college.http.CourseLearnApi;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.ui.widget.WaterTextView;
import com.vivo.it.college.utils.AnalyticsUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.LogUtils;
import com.vivo.it.college.utils.TimeUtils;
import com.vivo.it.college.utils.PathManager;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 腾讯TBS打开附件
 */
public class AttachTbsActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    @BindView(R.id.tbsView)
    RelativeLayout tbsView;
    @BindView(R.id.wtView)
    WaterTextView wtView;

    /**
     * Null until initData assigns it; initViews passes it to the reader view and Toasts, so
     * initData must run before initViews.
     */
    private Context context;
    private TbsReaderView readerView;
    /**
     * Stays empty unless the "filePath" extra is present; the same path is opened by the reader,
     * copied by the encrypt dialog and passed to deleteFiles in onStop.
     */
    private String filePath = "";
    /**
     * File type handed to readerView.preOpen; it stays null when the "suffix" extra is absent.
     */
    private String suffix;
    private PublicDialog dialog;
    /**
     * Learned state when the screen opened; while false, each successful upload posts a
     * CourseUpdateEvent, and it is then replaced by the server's value.
     */
    private boolean isLearned = false;
    /**
     * 0 means no course: openTbsFile starts no timers and uploadStudyProgress returns at once.
     */
    private long courseId = 0L;
    private String attachName = "";
    /**
     * Subscription of the periodic save timer; it is cancelled before each restart and in onPause,
     * so at most one runs.
     */
    private org.reactivestreams.Subscription timerDisposable;
    private org.reactivestreams.Subscription progressDisposable;
    private CourseLearnApi studyApi;
    /**
     * Start, in epoch milliseconds, of the span not yet uploaded; a successful upload moves it to
     * that upload's end time.
     */
    private long lastTime;
    /**
     * Set when the server reports the course learned; an upload finishing during close consumes it
     * and posts OnTbsLearnedEvent.
     */
    private boolean learnedFlag;
    /**
     * Read from the extras by cast and passed unchanged to recordLearn, together with
     * completeStatus.
     */
    private Long trainingNodeId;
    private Integer completeStatus;
    /**
     * Scratch directory passed to the reader as "tempPath". It is emptied in initViews and again on
     * every onStop.
     */
    private String tempDirPath = PathManager.getInstance().getSecurityDir() + "TbsReaderTemp";
    /**
     * Pending two-second toolbar fade; scheduleToolbarShow cancels it first, so only the latest
     * request fires.
     */
    org.reactivestreams.Subscription toolbarDisposable;

    /**
     * Seconds between automatic uploads; the first upload happens one full interval after
     * startSaveTimer.
     */
    private int intervalSeconds = 120;
    /**
     * courseLearned rises by one on each tick of the one-second ticker until it reaches this
     * value.
     */
    private int courseDuration = 0;
    private int courseLearned = 0;
    /**
     * Becomes true only after a successful open with a course, and is what lets onResume start the
     * timers.
     */
    private boolean needsResumeTimer;
    private boolean firstResume = true;


    // 删除指定的目录
    private void deleteFiles(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a path that is not a readable directory, and then nothing
        // happens.
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFiles(files[i]);
                    // Children go first because File.delete fails on a non-empty directory.
                    try {
                        files[i].delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (files[i].exists()) {
                        deleteFiles(files[i]);
                        try {
                            files[i].delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_attach_tbs;
    }

    @Override
    void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("filePath")) {
            filePath = intent.getStringExtra("filePath");
        }
        if (intent.hasExtra("suffix")) {
            suffix = intent.getStringExtra("suffix");
        }

        if (intent.hasExtra("attachName")) {
            attachName = intent.getStringExtra("attachName");
        }
        if (intent.hasExtra("isLearned")) {
            isLearned = intent.getBooleanExtra("isLearned", false);
        }
        if (intent.hasExtra("fileId")) {
            intent.getLongExtra("fileId", 0L);
        }
        if (intent.hasExtra("courseId")) {
            courseId = intent.getLongExtra("courseId", 0L);
        }
        if (intent.hasExtra("courseDuration")) {
            courseDuration = intent.getIntExtra("courseDuration", 0);
        }
        if (intent.hasExtra("courseLearned")) {
            courseLearned = intent.getIntExtra("courseLearned", 0);
        }
        context = this;
        // Gives uploadStudyProgress a start time even before openTbsFile resets it.
        lastTime = new Date().getTime();
        studyApi = ApiClients.getPlayerApi();

        trainingNodeId = (Long) intentExtras.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) intentExtras.getSerializable("completeStatus");
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
        if (19 == integer.intValue() && isValidResultCode((Integer) o)) {
            showEncryptDialog();
        }
    }

    @Override
    void initViews() {
        File bsReaderTemp = new File(tempDirPath);
        // mkdir creates only the last path component; a failure is only logged, and the reader
        // still gets the path.
        if (!bsReaderTemp.exists()) {
            LogUtils.debug("tbs", "准备创建/TbsReaderTemp！！");
            boolean mkdir = bsReaderTemp.mkdir();
            if (!mkdir) {
                LogUtils.debug("tbs", "创建/TbsReaderTemp失败！！！！！");
            }
        } else {
            deleteFiles(bsReaderTemp);
        }
        wtView.setUserCode(user.getUserCode());
        // Built here; onDestroy and onConfigurationChanged use readerView without a null check, so
        // they depend on initViews having run.
        readerView = new TbsReaderView(context, this);
        // -1 is MATCH_PARENT, so the reader fills tbsView.
        tbsView.addView(readerView, new RelativeLayout.LayoutParams(-1, -1));
        if (filePath != null) {
            File pathFile = new File(filePath);
            if (pathFile.exists()) {
                openTbsFile();
                // Only after the file opened, two synthetic swipes are queued; they bring the
                // toolbar up and let it fade.
                scheduleSimulateTouch();
            } else {
                Toast.makeText(context, R.string.college_filePath_check_failed, Toast.LENGTH_SHORT).show();
            }
        }
        // Overrides the progress text that openTbsFile just set; the ticker writes progress back
        // one second later.
        tvTitle.setText(attachName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newWidth = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, newConfig.screenWidthDp);
        int newHeight = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, newConfig.screenHeightDp);
        readerView.onSizeChanged(newWidth, newHeight);
    }

    @Override
    public void setupToolbar() {

    }

    public boolean hasCustomToolbar() {
        return true;
    }

    /**
     * preOpen checks, using the suffix, whether the reader can open the file; only then is the
     * bundle with the file and temp paths opened.
     */
    private void openTbsFile() {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", tempDirPath);
        boolean result = readerView.preOpen(suffix, false);
        if (result) {
            readerView.openFile(bundle);
            if (0L != courseId) {
                // The study span starts at the open, not at initData.
                lastTime = new Date().getTime();
                // onResume will now start the save timer and restart the ticker.
                needsResumeTimer = true;
                updateProgressTitle();
                startProgressTimer();
            }
        } else {
            // On failure, any copy under the file directory named attachName is deleted, a toast
            // is shown and the screen closes.
            String targetPath = PathManager.getInstance().getFileDir() + attachName;
            File delFile = new File(targetPath);
            if (delFile.exists()) {
                delFile.delete();
            }
            Toast.makeText(context, R.string.college_file_open_failed, Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * True for exactly the three listed codes and false for any other.
     */
    private boolean isValidResultCode(int resultCode) {
        if (700016 == resultCode || 800016 == resultCode || 90016 == resultCode) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        readerView.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceEvent(1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.college_menu_submit, menu);
        menu.findItem(R.id.action_search).setTitle("提交");
        menu.findItem(R.id.action_search).setEnabled(false);
        return true;
    }

    /**
     * Y of the last two move events, compared with each new Y to detect a change of drag
     * direction.
     */
    float currentY;
    float previousY;
    /**
     * Raw X of the last down event, used by the tap check.
     */
    float downX;


    // Injects a synthetic downward swipe at (500, 500)
    private void simulateTouch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    long time = SystemClock.uptimeMillis();
                    inst.sendPointerSync(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 500, 500, 0));
                    inst.sendPointerSync(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 500, 500, 0));
                    inst.sendPointerSync(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 500, 535, 0));
                    inst.sendPointerSync(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 500, 570, 0));
                    inst.sendPointerSync(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_MOVE, 500, 600, 0));
                    inst.sendPointerSync(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 500, 600, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void scheduleSimulateTouch() {
        // Two one-shot timers fire simulateTouch at 300 ms and 1500 ms after the open.
        Timer timer1 = new Timer();
        Timer timer2 = new Timer();
        TimerTask timerTask1 = new TimerTask() {
            public void run() {
                simulateTouch();
            }
        };
        TimerTask timerTask2 = new TimerTask() {
            public void run() {
                simulateTouch();
            }
        };
        timer1.schedule(timerTask1, 300);
        timer2.schedule(timerTask2, 1500);
    }

    /**
     * Animates the toolbar's alpha from 1 to 0 over 800 ms and makes it visible when the animation
     * starts.
     */
    private void fadeOutToolbar() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(toolbar, "alpha", 1f, 0f).setDuration(800);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                toolbar.setVisibility(View.VISIBLE);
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

        alpha.start();
    }

    /**
     * Non-cancelable prompt. Open copies the file to the file directory under attachName unless it
     * is already there, deletes the source only when the copy succeeded, opens the copy externally
     * and finishes; Cancel only dismisses.
     */
    private void showEncryptDialog() {
        final PublicDialog encryptDialog = new PublicDialog(this);
        encryptDialog.setCancelable(false);
        encryptDialog.setTitle(getString(R.string.college_encrypt_file_title));
        encryptDialog.setContent(getString(R.string.college_encrypt_file_content));
        encryptDialog.setRightButton(getString(R.string.college_open));
        encryptDialog.setLeftButton(getString(R.string.college_cancel));
        encryptDialog.setLeftButtonVisible(true);
        encryptDialog.setRightButtonVisible(true);
        encryptDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                File fromFile = new File(filePath);
                String targetPath = PathManager.getInstance().getFileDir() + attachName;
                File targetFile = new File(targetPath);
                if (!targetFile.exists()) {
                    boolean success = AnalyticsUtils.copyFile(fromFile, targetFile);
                    if (success) {
                        try {
                            fromFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                encryptDialog.dismissDialog();
                AnalyticsUtils.openFile(context, targetFile);
                finish();
            }
        });
        encryptDialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                encryptDialog.dismissDialog();
            }
        });
        encryptDialog.showDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                startY = ev.getRawY();
                downX = ev.getRawX();
                downTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float newY = ev.getRawY();
                // Example: startY 400 and newY 430 give +30, which shows the toolbar; newY 380
                // gives -20, which hides it.
                if (newY-startY>0) {
                    scrollingUp = true;
                    showToolbar(newY-startY);
                } else if (newY-startY<0) {
                    scrollingDown = true;
                    hideToolbar(newY-startY);
                }
                // Reset the reference point when the drag direction reverses
                if ((newY-currentY)*(currentY-previousY)<0) {
                    startY = newY;
                }
                previousY = currentY;
                currentY = newY;
                lastMoveTime = System.currentTimeMillis();
                // A move within 500 ms of the down and under 10 px from downX and startY counts as
                // a tap and toggles the alpha; tapCheck then stays true, so the next move skips
                // the check and resets it.
                if (!tapCheck) {
                    tapCheck = true;
                    float newX = ev.getRawX();
                    if (lastMoveTime-downTime<500 && Math.abs(downX-newX)<10 && Math.abs(startY-newY)<10) {
                        float alpha = toolbar.getAlpha();
                        if (alpha == 1){
                            toolbar.setAlpha(0);
                        } else {
                            scrollingUp = true;
                            toolbar.setAlpha(1);
                        }
                    } else {
                        tapCheck = false;
                    }
                } else {
                    tapCheck = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A gesture that ever moved upward on screen leaves the toolbar hidden. A downward
                // drag schedules a fade in 2 s, and a plain tap toggles the alpha, scheduling a
                // fade when it shows.
                Log.e("dev", "MotionEvent.ACTION_UP");
                if (!scrollingDown) {
                    if (scrollingUp) {
                        scheduleToolbarShow();
                    } else {
                        float alpha = toolbar.getAlpha();
                        if (alpha == 1) {
                            toolbar.setAlpha(0);
                        } else {
                            toolbar.setAlpha(1);
                            scheduleToolbarShow();
                        }
                    }
                }
                // The direction flags are cleared so the next gesture starts fresh.
                scrollingUp = false;
                scrollingDown = false;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Per-gesture touch state shared by dispatchTouchEvent's down, move and up branches.
     */
    boolean tapCheck = false;
    boolean scrollingUp = false;
    boolean scrollingDown = false;
    long lastMoveTime = 0;

    float startY = 0;
    long downTime = 0;

    /**
     * After 2 seconds on the main thread, sets alpha to 0 and then runs fadeOutToolbar, which
     * starts from alpha 1.
     */
    protected void scheduleToolbarShow(){
        if (toolbarDisposable != null) {
            toolbarDisposable.cancel();
        }
        io.reactivex.Flowable.timer(2L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Long>() {
            @Override
            public void onStart(org.reactivestreams.Subscription disposable) {
                super.onStart(disposable);
                // The subscription is kept here so a later call can cancel this timer.
                toolbarDisposable = disposable;
            }

            @Override
            public void onSuccess(Long aLong) throws Exception {
                toolbar.setAlpha(0);
                fadeOutToolbar();
            }
        });
    }

    public void hideToolbar(float offsetY){
        toolbar.setAlpha(0);
    }

    public void showToolbar(float offsetY){
        toolbar.setAlpha(1);
    }

    /**
     * Example: courseLearned 45 of courseDuration 180 shows the formatted 45 and "25.0%";
     * courseDuration 0 or courseLearned >= courseDuration shows the finish text.
     */
    private void updateProgressTitle() {
        if (courseDuration > 0 && courseLearned < courseDuration) {
            tvTitle.setText(getString(R.string.college_tbs_learning_progress,
                    TimeUtils.formatDuration(this, courseLearned),
                    NumberFormatUtil.formatOneDecimal(Double.valueOf(courseLearned * 100.0 / courseDuration)) + "%"));
            if (courseDuration < courseLearned) {
                if (null != progressDisposable) {
                    progressDisposable.cancel();
                }
            }
        } else {
            tvTitle.setText(R.string.college_finish);
        }
    }

    /**
     * Resets lastTime to now, so time spent paused is not uploaded; onPause has already uploaded
     * the span before it.
     */
    private void startSaveTimer() {
        if (timerDisposable != null) {
            timerDisposable.cancel();
        }
        lastTime = new Date().getTime();
        io.reactivex.Flowable.interval(
                intervalSeconds,
                TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    public void onStart(org.reactivestreams.Subscription disposable) {
                        super.onStart(disposable);
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Long aLong) throws Exception {
                        uploadStudyProgress();
                    }
                });
    }

    /**
     * Starts only while courseLearned is below courseDuration; each tick on the main thread adds
     * one and refreshes the title.
     */
    private void startProgressTimer() {
        if (progressDisposable != null) {
            progressDisposable.cancel();
        }
        if (courseLearned < courseDuration) {
            io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Long>() {
                @Override
                public void onStart(org.reactivestreams.Subscription disposable) {
                    progressDisposable = disposable;
                }

                @Override
                public void onSuccess(Long aLong) throws Exception {
                    courseLearned++;
                    updateProgressTitle();
                }
            });
        }
    }

    /**
     * Uploads the span from lastTime to now. The request waits LearningApp.nextThrottleDelay() ms
     * and runs on the single scheduler, and errors are ignored, so lastTime stays put and the next
     * upload covers the longer span.
     */
    private void uploadStudyProgress() {
        if (0L == courseId) {
            return;
        }
        long currentTime = new Date().getTime();
        // Example: lastTime 1000 and currentTime 900 means the clock went back, so nothing is
        // sent.
        if (0 == lastTime || 0 == currentTime || currentTime < lastTime) {
            return;
        }
        studyApi.recordLearn(courseId, lastTime, currentTime, completeStatus, trainingNodeId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .delay(LearningApp.nextThrottleDelay(), TimeUnit.MILLISECONDS)
                .compose(ResponseTransformers.responseTransformerOn(io.reactivex.schedulers.Schedulers.single()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                .subscribe(new LoadingSubscriber<CourseStudyProfile>(AttachTbsActivity.this, false) {
                    @Override
                    public void onSuccess(CourseStudyProfile courseStudyProfile) throws Exception {
                        if (courseStudyProfile.isLearned()) {
                            learnedFlag = true;
                        }
                        // During close (for example the onPause upload of a finishing screen), the
                        // events are posted and the state is not updated.
                        if (isFinishing()) {
                            if (!isLearned) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new CourseUpdateEvent(courseId));
                            }
                            if (learnedFlag) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new OnTbsLearnedEvent());
                                learnedFlag = false;
                            }
                            return;
                        }
                        if (!isLearned) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new CourseUpdateEvent(courseId));
                            org.greenrobot.eventbus.EventBus.getDefault().post(new WjEvent());
                        }
                        isLearned = courseStudyProfile.isLearned();
                        // currentTime is captured before the delayed request, so consecutive spans
                        // meet without gaps.
                        lastTime = currentTime;
                    }

                    @Override
                    public void handleError(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerDisposable != null) {
            timerDisposable.cancel();
        }
        if (progressDisposable != null) {
            progressDisposable.cancel();
        }
        if (dialog == null || !dialog.isShowing()) {
            uploadStudyProgress();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsResumeTimer) {
            startSaveTimer();
            startProgressTimer();
        }
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.training_project_theme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        File file = new File(tempDirPath);
        if (file.exists()) {
            deleteFiles(file);
        }
        File fileFile = new File(filePath);
        if (fileFile.exists()) {
            deleteFiles(fileFile);
        }
        super.onStop();
    }
}
