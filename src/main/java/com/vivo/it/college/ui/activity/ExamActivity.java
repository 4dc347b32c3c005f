/*
 * initData turns the intent extras into fields, then initViews wires the pager, the question list
 * pop-up and the hand-in button and calls loadQuestions, which fills the shared questions list and
 * sets startTime. Every hand-in goes through submitPaper, whether it comes from the button, the
 * pop-up, the last question, the countdown or the leave limit, and the submitted flag lets it run
 * only once at a time. onPause and onResume count how often and how long the user leaves during an
 * attempt. A successful hand-in posts ExamPaperEvent, opens a result screen with the start extras
 * and closes this screen.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.ExamQuestion;
import com.vivo.it.college.bean.NewExamCache;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.UserPaper;
import com.vivo.it.college.bean.dbhelper.NewExamCacheDBHelper;
import com.vivo.it.college.bean.event.ExamPaperEvent;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.exam.ExamQuestionAdapter;
import com.vivo.it.college.ui.widget.ExamPopWindow;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SubmitPaperWindow;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 考试
 * Takes a paper (app/paper/startExam) or reviews an attempt (app/paper/detail, FLAG_IS_FINISH),
 * one question per page. A timed attempt (FLAG_INTERVAL) counts down the paper's duration and is
 * handed in when it runs out or when the paper's switch or interval limit is passed. A hand-in
 * that fails without a server reply is kept in NewExamCache for MainActivity to send later.
 */
public class ExamActivity extends BaseActivity {
    /**
     * Set by the exam adapters before they open a picture screen, so leaving for it does not count
     * as switching away from the exam.
     */
    public boolean isFromSelectPic;

    /**
     * The starter's paper, or a new one holding only the FLAG_PAPER_ID id, so its name, limits and
     * duration are then the defaults of a new ExamPaper.
     */
    ExamPaper paper;
    /**
     * True when reviewing a finished attempt, which means no hand-in button, no countdown and no
     * leave counting, and the questions come from getPaperDetail.
     */
    boolean reviewMode;
    /**
     * Only when this is true, outside a review, does a positive paper duration start the
     * countdown.
     */
    boolean timed;
    /**
     * isMock, isFormat and fromProject are only passed on to the result screen.
     */
    boolean isMock;
    boolean isFormat;
    boolean fromProject;
    /**
     * 0 shows only the wrong questions of a review; null shows all.
     */
    Integer isCorrect;
    /**
     * trainingNodeId and completeStatus may be null; both are sent with the hand-in and kept in
     * the offline cache.
     */
    Long trainingNodeId;
    Integer completeStatus;
    /**
     * Starts as the paper's id and is replaced by the one the server returns with the questions;
     * an empty value is sent as null on hand-in.
     */
    String userPaperId;

    /**
     * Shared with the pager adapter, the pop-up and the hand-in window; it is cleared and refilled
     * in place rather than replaced.
     */
    List<Question> questions = new ArrayList<>();
    ExamQuestionAdapter pagerAdapter;
    ViewPager viewPager;
    TextView tvProgress;
    TextView tvCountDown;
    TextView tvSubmit;
    ExamPopWindow popWindow;
    SubmitPaperWindow submitWindow;

    /**
     * Set when the questions arrive, so loading time is not counted; both the time left and the
     * sent duration are measured from it.
     */
    long startTime;
    /**
     * Subscription of the running one-second ticker, cancelled on hand-in and on destroy, since
     * interval never completes by itself.
     */
    Subscription countDownTimer;
    /**
     * How many times the attempt was left; it is never reset, so it is compared against the
     * paper's whole switch limit.
     */
    int switchCount;
    /**
     * When the attempt was last left; 0 means the user is not away.
     */
    long leaveTime;
    /**
     * Set before the request is sent so a second trigger is ignored; it is cleared only when the
     * hand-in may be tried again.
     */
    boolean submitted;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_exam;
    }

    @Override
    void initData() {
        paper = (ExamPaper) intentExtras.getSerializable(ExamPaper.class.getSimpleName());
        if (paper == null) {
            paper = new ExamPaper();
            paper.setPaperId(intentExtras.getLong("FLAG_PAPER_ID"));
        }
        userPaperId = paper.getUserPaperId();
        reviewMode = intentExtras.getBoolean("FLAG_IS_FINISH", false);
        timed = intentExtras.getBoolean("FLAG_INTERVAL", false);
        isMock = intentExtras.getBoolean("FLAG_IS_MOCK", false);
        isFormat = intentExtras.getBoolean("FLAG_IS_FORMAT", false);
        fromProject = intentExtras.getBoolean("FLAG_FROM_PROJECT", false);
        // Checked first because getInt gives 0 for a missing key, and 0 means wrong questions
        // only; when absent the field stays null, which asks for all.
        if (intentExtras.containsKey("FLAG_IS_CORRECT")) {
            isCorrect = intentExtras.getInt("FLAG_IS_CORRECT");
        }
        // Read as Serializable so a missing key stays null instead of becoming 0.
        trainingNodeId = (Long) intentExtras.getSerializable("userTrainingNodeId");
        completeStatus = (Integer) intentExtras.getSerializable("completeStatus");
    }

    @Override
    void initViews() {
        String title = intentExtras.getString("FLAG_TITLE");
        // An empty or missing FLAG_TITLE falls back to the paper's name.
        setTitleText(TextUtils.isEmpty(title) ? paper.getName() : title);
        viewPager = findViewById(R.id.viewPager);
        tvProgress = findViewById(R.id.tvProgress);
        tvCountDown = findViewById(R.id.tvCountDown);
        tvSubmit = findViewById(R.id.tvSubmit);

        // Answers stay hidden in a review while the paper says so and its window is still open.
        boolean showExplanation = !(paper.getShowAnswer() == 1 && paper.getEndTime() > System.currentTimeMillis());
        // Example: showAnswer 1 with endTime an hour ahead gives false; once endTime has passed,
        // or with any other showAnswer, it gives true.
        pagerAdapter = new ExamQuestionAdapter(this, questions, reviewMode, showExplanation, true) {
            @Override
            protected void onPageCreated(int position) {
                // Called when a question is answered or "next" is tapped: moves on, and after the
                // last question offers the hand-in.
                if (position + 1 < questions.size()) {
                    viewPager.setCurrentItem(position + 1);
                } else if (!reviewMode) {
                    showSubmitWindow(viewPager);
                }
            }

            @Override
            protected void onPageDestroyed(int position) {

            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The counter and the pop-up's highlight follow every page change, including changes made
        // in code.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress(position);
            }
        });

        popWindow = new ExamPopWindow(this, !reviewMode);
        popWindow.setItemClickListener(new OnItemClickListener<Question>() {
            @Override
            public void onItemClick(Question question, int position) {
                viewPager.setCurrentItem(position);
                popWindow.dismiss();
            }
        });
        // A review has nothing to hand in, so the button is hidden and the pop-up's collect view
        // is removed.
        if (reviewMode) {
            popWindow.hideCollectView();
            tvSubmit.setVisibility(View.GONE);
        } else {
            popWindow.setExaming(this::showSubmitWindow);
            tvSubmit.setOnClickListener(this::showSubmitWindow);
        }
        // Tapping the progress counter opens the question list at the bottom; picking a question
        // jumps to it and closes the list.
        tvProgress.setOnClickListener(v -> popWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0));
        // Hidden until startCountDown runs after the questions load.
        tvCountDown.setVisibility(View.GONE);
        loadQuestions();
    }

    private void loadQuestions() {
        // A review fetches the attempt's answers filtered by isCorrect; an attempt asks the server
        // to start the exam for this paper and userPaperId.
        Flowable<com.vivo.it.college.bean.Response<ExamQuestion>> request = reviewMode
                ? apiService.getPaperDetail(isCorrect, paper.getPaperId(), userPaperId)
                : apiService.startExam(paper.getPaperId(), userPaperId);
        request.compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<ExamQuestion>(this, true) {
                    @Override
                    public void onSuccess(ExamQuestion examQuestion) throws Exception {
                        // The server's id wins so the hand-in refers to the attempt the server
                        // opened; an empty one keeps the starter's id.
                        if (!TextUtils.isEmpty(examQuestion.getUserPaperId())) {
                            userPaperId = examQuestion.getUserPaperId();
                        }
                        questions.clear();
                        if (examQuestion.getQuestionList() != null) {
                            questions.addAll(examQuestion.getQuestionList());
                        }
                        // A response without a question list leaves the list empty, and the
                        // counter then shows 0/0.
                        pagerAdapter.notifyDataSetChanged();
                        popWindow.setTotalCount(questions.size());
                        popWindow.update(questions);
                        showProgress(0);
                        startTime = System.currentTimeMillis();
                        // Reviews and untimed or zero-duration papers never start the ticker.
                        if (!reviewMode && timed && paper.getDuration() > 0) {
                            startCountDown(paper.getDuration());
                        }
                    }
                });
    }

    private void showProgress(int position) {
        // Example: position 2 of 10 questions shows 3/10.
        tvProgress.setText(questions.isEmpty() ? "0/0" : (position + 1) + "/" + questions.size());
        popWindow.update(position);
    }

    private void startCountDown(final long seconds) {
        tvCountDown.setVisibility(View.VISIBLE);
        // Each tick works the time left out from the clock instead of counting ticks, so late
        // ticks cause no drift. Example: a duration of 600 s with 125.9 s elapsed gives 600 - 125
        // = 475 left.
        Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>() {
                    @Override
                    public void onStart(Subscription s) {
                        super.onStart(s);
                        countDownTimer = s;
                    }

                    @Override
                    public void onSuccess(Long tick) throws Exception {
                        long left = seconds - (System.currentTimeMillis() - startTime) / 1000;
                        // At zero the display is pinned to 0 and the paper handed in; submitPaper
                        // cancels the ticker, and the submitted guard covers any tick already
                        // under way.
                        if (left <= 0) {
                            tvCountDown.setText(TimeUtils.formatDuration(ExamActivity.this, 0));
                            showToast(R.string.college_exam_time_up);
                            submitPaper();
                        } else {
                            tvCountDown.setText(TimeUtils.formatDuration(ExamActivity.this, left));
                        }
                    }
                });
    }

    private void showSubmitWindow(View parent) {
        // A new window is built on each call so it shows the current answers; confirming closes it
        // and hands in.
        submitWindow = new SubmitPaperWindow(this, v -> {
            submitWindow.dismiss();
            submitPaper();
        });
        submitWindow.setQuestions(questions);
        submitWindow.displayPopup(parent);
    }

    private void submitPaper() {
        if (submitted) {
            return;
        }
        submitted = true;
        // Stops the ticker so it cannot trigger another hand-in while the request runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        final String userQuestionList;
        float score = 0;
        // The score is the sum of each answer's locally worked-out score; if building the answers
        // fails nothing is sent, the guard is lifted and the user may try again.
        try {
            for (UserPaper answer : UserPaper.parseQuestionAsUserPaper(questions)) {
                score += answer.getScore();
            }
            userQuestionList = UserPaper.parseQuestionAsUserPaperString(questions);
        } catch (Exception e) {
            submitted = false;
            showToast(R.string.college_submit_fail);
            return;
        }
        final long endTime = System.currentTimeMillis();
        // Whole seconds, truncated: 90500 ms gives 90.
        final int duration = (int) ((endTime - startTime) / 1000);
        // Example: a pass score of 60 with a local total of 60.0 gives 1, and 59.5 gives 0.
        final int isPass = score >= paper.getPassScore() ? 1 : 0;
        final float totalScore = score;
        final Long userPaperIdValue = TextUtils.isEmpty(userPaperId) ? null : Long.valueOf(userPaperId);
        // The question on screen at hand-in is sent; an empty paper sends 0.
        long paperLineId = questions.isEmpty() ? 0 : questions.get(viewPager.getCurrentItem()).getPaperLineId();
        apiService.submitPaper(duration, endTime, isPass, paper.getPaperId(), userPaperIdValue, totalScore,
                startTime, userQuestionList, paperLineId, completeStatus, trainingNodeId)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<UserPaper>(this, true) {
                    @Override
                    public void handleError(Throwable throwable) {
                        // Without a server reply the hand-in is kept and sent again on the next
                        // start of the app.
                        if (!(throwable instanceof LearningException)) {
                            NewExamCacheDBHelper.save(new NewExamCache(UUID.randomUUID().toString(), completeStatus,
                                    duration, endTime, isPass, paper.getPaperId(), totalScore, startTime,
                                    trainingNodeId, userPaperIdValue, userQuestionList));
                        } else {
                            // A LearningException carries a server reply, so nothing is cached;
                            // the guard is lifted for another try and the ticker restarts if time
                            // is left. Because startTime is unchanged, it resumes from the true
                            // time left.
                            submitted = false;
                            if (timed && paper.getDuration() > 0
                                    && paper.getDuration() - (System.currentTimeMillis() - startTime) / 1000 > 0) {
                                startCountDown(paper.getDuration());
                            }
                        }
                        super.handleError(throwable);
                    }

                    @Override
                    public void onSuccess(UserPaper userPaper) throws Exception {
                        // Posted before the result screen opens so subscribers can refresh.
                        EventBus.getDefault().post(new ExamPaperEvent(true));
                        showResult(userPaper, totalScore);
                    }
                });
    }

    private void showResult(UserPaper userPaper, float score) {
        // The start extras go along, so "try again" on the result screen restarts this paper.
        Bundle bundle = new Bundle(intentExtras);
        // The server's score is used when above 0, else the local total; for example a server
        // score of 0 and a local 72.5 gives 72.5.
        bundle.putFloat("FLAG_INDEX", userPaper.getScore() > 0 ? (float) userPaper.getScore() : score);
        bundle.putFloat("FLAG_TOTAL_SCORE", paper.getPassScore());
        bundle.putBoolean("FLAG_NEED_JUDGE", userPaper.isNeedJudgeScore());
        bundle.putBoolean("FLAG_IS_MOCK", isMock);
        // True unless the paper hides its answers.
        bundle.putBoolean("FLAG_KEY", paper.getShowAnswer() != 1);
        bundle.putBoolean("FLAG_FROM_PROJECT", fromProject);
        bundle.putBoolean("FLAG_IS_FORMAT", isFormat);
        bundle.putLong("FLAG_PAPER_ID", paper.getPaperId());
        bundle.putString("FLAG_PAPER_NAME", paper.getName());
        bundle.putLong("FLAG_END_TIME", paper.getEndTime());
        bundle.putSerializable("FLAG_USER_PAPER", userPaper);
        // The result screens read the chances as an int; a starter's boolean is replaced here.
        bundle.putInt("FLAG_CAN_EXAM", paper.getCanExamCount() == null ? 0 : paper.getCanExamCount());
        // Attempts taken: the starter's FLAG_COUNT (a retry's is the last result's), else the paper's.
        bundle.putInt("FLAG_COUNT", intentExtras.getInt("FLAG_COUNT", paper.getCurrentExamCount()) + 1);
        // Papers that need manual marking go to the waiting screen; finish keeps this exam off the
        // back stack.
        ActivityLauncher.startActivityInPackage(this,
                userPaper.isNeedJudgeScore() ? ExamResultWaitinigActivity.class : ExamResultActivity.class, bundle);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a running, loaded attempt counts as a leave; reviews, handed-in papers, picture
        // picking and closing the screen do not.
        if (!reviewMode && !submitted && !isFromSelectPic && !isFinishing() && !questions.isEmpty()) {
            leaveTime = System.currentTimeMillis();
            switchCount++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a picture screen clears the flag and skips the check, since onPause did
        // not count that leave.
        if (isFromSelectPic) {
            isFromSelectPic = false;
            return;
        }
        if (leaveTime > 0 && !submitted) {
            // Example: with maxSwitch 3 the fourth return hands in; with maxInterval 30, 31 s away
            // hands in but 30.9 s truncates to 30 and does not. A null limit is not checked.
            long awaySeconds = (System.currentTimeMillis() - leaveTime) / 1000;
            leaveTime = 0;
            // Leaving the exam more often, or for longer, than the paper allows hands it in.
            if ((paper.getMaxSwitch() != null && switchCount > paper.getMaxSwitch())
                    || (paper.getMaxInterval() != null && awaySeconds > paper.getMaxInterval())) {
                showToast(R.string.college_exam_leave_limit);
                submitPaper();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps ticks from reaching a destroyed screen; the ticker is null if it
        // never started.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
