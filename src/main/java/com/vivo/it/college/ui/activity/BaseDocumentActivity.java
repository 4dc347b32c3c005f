/*
 * Shows a document to a learner and tracks study time for a course. initData reads the course,
 * file and progress extras. Two RxJava interval timers then run on the main thread: a one-second
 * timer that advances courseLearned and redraws the progress text, and a report timer that sends
 * the elapsed time window to recordLearn. onPause stops both timers and reports once; onResume
 * restarts them, but only after startReportTimer has run at least once. onStop removes what lies
 * under filePath.
 */
package com.vivo.it.college.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseStudyProfile;
import com.vivo.it.college.bean.event.CourseUpdateEvent;
import com.vivo.it.college.bean.event.OnTbsLearnedEvent;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.CourseLearnApi;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseDocumentActivity extends BaseActivity
{

    protected String filePath;
    TextView progressText;

    protected boolean isLearned = false;
    protected long courseId = 0;
    private boolean profileLearned;//通知课程位置是否学习完成
    private CourseLearnApi profileApi;//上报学习进度
    private long lastUpdateTime;//上一次上报进度的时间
    private Subscription learnTimer;//上报进度计时器
    private Subscription progressTimer;//文字进度计时器
    private Integer completeStatus;//课程学习完成情况
    private Long trainingNodeId;//项目课程节点
    private Handler handler = new Handler();
    private int reportIntervalSeconds = 120;//默认上报时间间隔120秒
    private int courseDuration = 0;
    private int courseLearned = 0;
    private boolean firstResume = true;
    private boolean timerActive;//计时器是否运行
    private PublicDialog dialog;

    /**
     * Cancels any earlier pending hide before scheduling a new one, so only the most recent call
     * hides the toolbar, two seconds after it was made.
     */
    protected void hideToolbarLater() {
        if (hideToolbarTimer != null) {
            hideToolbarTimer.cancel();
        }
        Flowable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        // Keeps the subscription so a later call can cancel this timer before it
                        // fires.
                        hideToolbarTimer = s;
                    }

                    @Override
                    public void onSuccess(Long result) throws Exception {
                        hideToolbar();
                    }
                });
    }
    Subscription hideToolbarTimer;

    protected void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }
    /**
     * Shows elapsed time and percentage while learned time is below the duration, and the
     * completed text otherwise. For example, 90 of 600 seconds passes 90 * 100 / 600 = 15.0 to
     * formatOneDecimal. A duration of 0 or less goes straight to the completed text, so the
     * division never sees a zero divisor.
     */
    protected void updateProgressText() {
        if (courseDuration > 0 && courseLearned < courseDuration) {
            progressText.setText(getString(R.string.college_tbs_learning_progress, TimeUtils.formatDuration(BaseDocumentActivity.this, courseLearned), NumberFormatUtil.formatOneDecimal((double) courseLearned * 100/ (double) courseDuration) + "%"));
            if (courseDuration < courseLearned) {
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
            }
        } else {
            progressText.setText(R.string.college_task_teach_complete);
        }
    }

    /**
     * Resets lastUpdateTime to now, so time spent paused is never reported. The first report comes
     * a full reportIntervalSeconds (120 by default) after the start, not at once.
     */
    protected void startReportTimer() {
        if (learnTimer != null) {
            learnTimer.cancel();
        }
        lastUpdateTime = new Date().getTime();
        // This is the only place timerActive becomes true, and nothing shown clears it. onResume
        // relies on it to decide whether to restart the timers.
        timerActive = true;
        Flowable.interval(reportIntervalSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        learnTimer = s;
                    }
                    @Override
                    public void onSuccess(Long result) throws Exception {
                        reportStudyProgress();
                    }
                });
    }

    /**
     * Ticks once a second only while learned time is still below the duration. When the course is
     * already complete, it sets the completed text without starting a timer.
     */
    protected void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (courseLearned < courseDuration) {
            Flowable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber<Long>() {
                        @Override
                        public void onStart(Subscription s) {
                            progressTimer = s;
                        }

                        @Override
                        public void onSuccess(Long result) throws Exception {
                            // Counts one second of study locally on each tick. The server figure
                            // is only sent through reportStudyProgress.
                            courseLearned++;
                            updateProgressText();
                        }
                    });
        } else {
            progressText.setText(R.string.college_task_teach_complete);
        }
    }

    @Override
    public boolean needsWatermark() {
        return true;
    }

    @Override
    public boolean needsSecureFlag() {
        return true;
    }

    @Override
    public void setPortraitOrientation() {

    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_image;
    }

    @Override
    void initViews() {
        progressText = (TextView) findViewById(R.id.tvProgress);
        tvTitle.setText(attachName);
    }

    private String attachName = "";

    @Override
    void initData() {
        Intent intent = getIntent();
        // Each extra is read only when present, so missing keys keep the field defaults (0, false
        // or an empty name).
        if (intent.hasExtra("filePath")) {
            filePath = intent.getStringExtra("filePath");
        }
        if (intent.hasExtra("isLearned")) {
            isLearned = intent.getBooleanExtra("isLearned", false);
        }
        if (intent.hasExtra("attachId")) {
            intent.getLongExtra("attachId", 0);
        }
        if (intent.hasExtra("courseId")) {
            courseId = intent.getLongExtra("courseId", 0);
        }
        if (intent.hasExtra("courseDuration")) {
            courseDuration = intent.getIntExtra("courseDuration", 0);
        }
        if (intent.hasExtra("courseLearned")) {
            courseLearned = intent.getIntExtra("courseLearned", 0);
        }
        if (intent.hasExtra("attachName")) {
            attachName = intent.getStringExtra("attachName");
        }

        profileApi = ApiClients.getPlayerApi();
        // These are boxed types, so absent extras stay null and are passed to recordLearn as null.
        trainingNodeId = (Long) intentExtras.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) intentExtras.getSerializable("completeStatus");
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*学习进度*/
        if (learnTimer != null) {
            learnTimer.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (null == dialog || !dialog.isShowing()){
            reportStudyProgress();
        }

        if (null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timers only if startReportTimer ran before. Restarting also moves
        // lastUpdateTime forward to the resume moment.
        if(timerActive){
            startReportTimer();
            startProgressTimer();
        }

        if (firstResume) {
            firstResume = false;
        }
    }

    /**
     * Deletes the contents of each subdirectory before the subdirectory itself, because
     * File.delete fails on a directory that is not empty. Errors are swallowed so one failure does
     * not stop the rest.
     */
    private void deleteRecursive(File fileOrDirectory) {
        File[] childs = fileOrDirectory.listFiles();
        if (childs != null) {
            for (File child : childs) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (child.exists()) {
                        deleteRecursive(child);
                        try {
                            child.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removal happens in onStop, so it also runs when the activity only goes to the
        // background, not just when it finishes.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                deleteRecursive(file);
            }
        }
    }

    /**
     * 上报课程进度
     */
    private void reportStudyProgress() {
        // Nothing is sent without a course, before a report timer has set lastUpdateTime, or if
        // the clock reads earlier than the last report.
        if (courseId == 0) {
            return;
        }
        final long nowTime = new Date().getTime();
        if (lastUpdateTime == 0 || nowTime == 0 || nowTime < lastUpdateTime) {
            return;
        }
        // Sends the window from lastUpdateTime to nowTime. For example, with a start at 1,000,000
        // ms and a tick 120 s later, the window is 1,000,000 to 1,120,000.
        profileApi.recordLearn(courseId, lastUpdateTime, nowTime, completeStatus, trainingNodeId)
                .subscribeOn(Schedulers.io())
                .compose(ResponseTransformers.<CourseStudyProfile>responseTransformerOn(Schedulers.io()))
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadingSubscriber<CourseStudyProfile>(BaseDocumentActivity.this, false) {
                    @Override
                    public void handleError(Throwable throwable) {
                        super.handleError(throwable);
                    }

                    @Override
                    public void onSuccess(CourseStudyProfile projectStudyProgressBo) throws Exception {
                        // profileLearned only turns true here. It is cleared after the learned
                        // event is posted.
                        if (projectStudyProgressBo.isLearned()){
                            profileLearned = true;
                        }
                        // While finishing, events are posted for listeners outside this screen and
                        // lastUpdateTime is left unchanged, because no further report follows.
                        if (isFinishing()) {
                            if(!isLearned) {
                                EventBus.getDefault().post(new CourseUpdateEvent(courseId));//状态发生改变，通知课程列表更新
                            }
                            if (profileLearned) {
                                EventBus.getDefault().post(new OnTbsLearnedEvent());
                                profileLearned = false;
                            }
                            return;
                        } else {
                            if (!isLearned) {
                                //状态发生改变，通知课程列表更新
                                EventBus.getDefault().post(new CourseUpdateEvent(courseId));
                            }
                            // Records the server's learned state, so later successful reports stop
                            // posting CourseUpdateEvent once the course counts as learned.
                            isLearned = projectStudyProgressBo.isLearned();
                        }
                        // Advances the window start only after a successful response. After a
                        // failed report, the next one covers the whole span again, from the old
                        // start.
                        lastUpdateTime = nowTime;
                    }
                });
    }
}
