/*
 * Runs an in-order practice session over one paper's questions. The whole list is fetched once,
 * graded locally, and shown one question per page in a ViewPager, resuming at the page saved under
 * a per-user, per-paper preference key. Page changes update the progress label and the question
 * popup and save the new position, while the adapter's callbacks move the pager forward or back
 * and add right/wrong deltas to the two count labels. A two-minute timer, plus one final call in
 * onDestroy, uploads the time window since the last successful upload. Clearing history resets
 * answers on the server first and then locally; it can start from the popup's clear button or from
 * the completion dialog.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.bean.exception.LearningException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.exam.PracticeQuestionAdapter;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.BottomSheetUtils;
import com.vivo.it.college.ui.widget.ExamPopWindow;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.RecordUtils;

import org.reactivestreams.Subscription;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import share.sheet.WebLinkSheetListener;

public class OrderPracticeTestActivity extends BaseActivity {

    ViewPager viewPager;

    LinearLayout collectLayout;
    TextView collectText;
    LinearLayout progressLayout;
    TextView progressText;
    TextView rightCountText;
    TextView wrongCountText;
    LinearLayout rootLayout;

    /**
     * Null until the fetch succeeds; onPageSelected checks for that before touching progress.
     */
    List<Question> questions;

    PracticeQuestionAdapter adapter;
    ExamPopWindow popWindow;

    /**
     * Subscription of the upload timer, kept so startSyncTimer and onDestroy can cancel it.
     */
    Subscription timerDisposable;
    /**
     * Preference key of the form userId_paperId under which the current page index is stored as a
     * string.
     */
    String cacheKey;
    /**
     * Start of the time window sent by uploadProgress; reset in initData and moved forward after
     * each successful upload.
     */
    long startTime = new Date().getTime();
    Long paperId;

    /**
     * Number of questions; first read from the intent extras, then replaced by the size of the
     * fetched list.
     */
    int totalCount;
    /**
     * Page index restored from preferences in initData; 0 when nothing was saved.
     */
    int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created before the questions arrive; onSuccess hands it the list later
        // with addQuestions.
        adapter = new PracticeQuestionAdapter(this, questions, true) {
            @Override
            protected void onPageDestroyed(int position) {
                // The first page has no previous page, so the pager stays where it is.
                if (position == 0) {
                    return;
                }
                viewPager.setCurrentItem(position - 1);
            }

            @Override
            protected void onPageCreated(int position) {
                // On the last page there is nowhere to advance. The user is told to finish, or is
                // offered to clear the history when every question has an answer.
                if (position == totalCount - 1) {
                    //最后一道题
                    if (hasUnanswered()) {
                        showToast(R.string.college_last_question_finish);
                    } else {
                        showTipsDialog(R.string.college_all_practice_is_done_are_you_sure_clear_practice_history);
                    }
                    return;
                }
                viewPager.setCurrentItem(position + 1);
            }


            @Override
            public void recordResult(int rightCount, int wrongCount) {
                // The labels double as running totals: the current text is parsed and the delta
                // added, e.g. "3" plus rightCount 1 gives "4". This relies on the labels holding
                // plain integers, as onSuccess and clearPracticeHistory set them.
                int right = Integer.valueOf(rightCountText.getText().toString());
                int wrong = Integer.valueOf(wrongCountText.getText().toString());

                rightCountText.setText("" + (right + rightCount));
                wrongCountText.setText("" + (wrong + wrongCount));

                // Once the last unanswered question gets an answer, the user is offered to clear
                // the history.
                if (!OrderPracticeTestActivity.this.hasUnanswered()){
                    showTipsDialog(R.string.college_all_practice_is_done_are_you_sure_clear_practice_history);
                }
            }
        };
        int currentPage = (int) Math.ceil(lastPosition * 1.0 / 10);

        // Asks for page 1 with a page size of 10000, so the whole paper arrives in one call.
        // paperId and lastPosition are the values initData sets.
        apiService.listPracticeQuestions(paperId, 1, 10000)
                .compose(ResponseTransformers.<List<Question>>responseTransformer())
                .subscribe(new LoadingSubscriber<List<Question>>(OrderPracticeTestActivity.this, true) {
                    @Override
                    public void onSuccess(List<Question> paper) throws Exception {
                        totalCount = paper.size();

                        for (Question question : paper) {
                            // Grades each question locally. 0 means unanswered or wrong, 1 an
                            // exact match, and 2 that every character of the user's answer appears
                            // in the correct answer without an exact match. Type 4 keeps the
                            // server's flag and types above 4 get 0. E.g. answer "ABC": user "AB"
                            // gives 2, user "AD" gives 0.
                            int isCorrect = 0;
                            if (question.getQuestionType() <= 3) {
                                if (!TextUtils.isEmpty(question.getUserAnswer()) && question.getUserAnswer().equals(question.getAnswer())) {
                                    isCorrect = 1;
                                } else if (!TextUtils.isEmpty(question.getAnswer())
                                        && isAnswerContained(question.getAnswer(), question.getUserAnswer())) {
                                    isCorrect = 2;
                                }
                            } else if (question.getQuestionType() == 4) {
                                isCorrect = question.getIsCorrect();
                            }
                            question.setIsCorrect(isCorrect);
                        }

                        questions = paper;
                        popWindow.update(questions);
                        // A saved position at or beyond the list end, e.g. 5 when the list now has
                        // 3 questions, shows "3/3" rather than a position that does not exist.
                        if (lastPosition < paper.size()) {
                            progressText.setText(lastPosition + 1 + "/" + totalCount);
                        } else {
                            progressText.setText(totalCount + "/" + totalCount);
                        }
                        // The adapter gets the list before it is attached, so the pager builds its
                        // first pages from the loaded data.
                        adapter.addQuestions(paper);
                        viewPager.setAdapter(adapter);
                        if (lastPosition < paper.size()) {
                            viewPager.setCurrentItem(lastPosition);
                        }else{
                            // ViewPager clamps an index past the end to the last page, so this
                            // lands on the final question.
                            viewPager.setCurrentItem(totalCount);
                        }

                        // Counts are recomputed from the adapter's list rather than taken from the
                        // grades above. A partial answer (grade 2) counts as wrong here because
                        // the strings differ.
                        rightCountText.setText("" + countRightAnswers());
                        wrongCountText.setText("" + countWrongAnswers());
                    }

                    @Override
                    public void handleError(Throwable httpThrowable) {
                        // The two error types differ only in the image. Any other error leaves the
                        // layout as it is but still hides the counts.
                        if (httpThrowable instanceof LearningException) {
                            // Index 2 is removed before index 1 so the first removal does not
                            // shift the second; the empty view then takes their place.
                            rootLayout.removeViewAt(2);
                            rootLayout.removeViewAt(1);
                            View emptyView
                                    = getLayoutInflater().inflate(R.layout.college_empty_data_view, null);
                            emptyView.setLayoutParams(
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                            ImageView emptyImageView = emptyView.findViewById(R.id.emptyImage);
                            TextView emptyTextView = emptyView.findViewById(R.id.emptyTitle);
                            emptyImageView.setImageResource(R.drawable.college_no_data);
                            emptyTextView.setText(httpThrowable.getMessage());
                            emptyTextView.setVisibility(View.VISIBLE);
                            rootLayout.addView(emptyView);
                        } else if (httpThrowable instanceof NoPermissionException) {
                            rootLayout.removeViewAt(2);
                            rootLayout.removeViewAt(1);
                            View emptyView
                                    = getLayoutInflater().inflate(R.layout.college_empty_data_view, null);
                            emptyView.setLayoutParams(
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                            ImageView emptyImageView = emptyView.findViewById(R.id.emptyImage);
                            TextView emptyTextView = emptyView.findViewById(R.id.emptyTitle);
                            emptyImageView.setImageResource(R.drawable.college_no_permission);
                            emptyTextView.setText(httpThrowable.getMessage());
                            emptyTextView.setVisibility(View.VISIBLE);
                            rootLayout.addView(emptyView);
                        }
                        rightCountText.setVisibility(View.GONE);
                        wrongCountText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Types up to 3 count as right on a non-empty exact match of user answer and answer. Type 4
     * counts when its isCorrect flag is 1, and higher types are skipped.
     */
    private int countRightAnswers() {
        int result = 0;
        for (Question question : adapter.getFirstItem()) {
            if (question.getQuestionType() > 3) {
                if (question.getQuestionType() == 4) {
                    if (question.getIsCorrect() == 1) {
                        result++;
                    }
                }
                continue;
            }
            if (!TextUtils.isEmpty(question.getAnswer())
                    && !TextUtils.isEmpty(question.getUserAnswer()) &&
                    question.getUserAnswer().equals(question.getAnswer())) {
                result++;
            }
        }
        return result;
    }

    /**
     * Mirror of countRightAnswers. Types up to 3 count when both answers are non-empty and differ;
     * type 4 counts when it is answered but not flagged 1. An unanswered question is in neither
     * count.
     */
    private int countWrongAnswers() {
        int result = 0;
        for (Question question : adapter.getFirstItem()) {
            if (question.getQuestionType() > 3) {
                if (question.getQuestionType() == 4) {
                    if (question.getIsCorrect() != 1 && !TextUtils.isEmpty(question.getUserAnswer())) {
                        result++;
                    }
                }
                continue;
            }
            if (!TextUtils.isEmpty(question.getAnswer())
                    && !TextUtils.isEmpty(question.getUserAnswer()) &&
                    !question.getUserAnswer().equals(question.getAnswer())) {
                result++;
            }
        }
        return result;
    }

    /**
     * Checks that each character of userAnswer occurs somewhere in answer; splitting on the empty
     * pattern yields single characters, so "BA" against "ABC" is true. Empty or null on either
     * side gives false.
     */
    private boolean isAnswerContained(String answer, String userAnswer) {
        if (TextUtils.isEmpty(userAnswer) || TextUtils.isEmpty(answer)) {
            return false;
        }
        String[] options = userAnswer.split("");
        boolean result = true;
        for (String option : options) {
            if (!answer.contains(option)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Returns true at the first question whose user answer is null or empty.
     */
    private boolean hasUnanswered() {
        for (Question question : questions) {
            if (TextUtils.isEmpty(question.getUserAnswer())) {
                return true;
            }
        }
        return false;
    }

    @Override
    void initViews() {
        viewPager = findViewById(R.id.viewPager);
        collectLayout = findViewById(R.id.llCollect);
        collectText = findViewById(R.id.tvCollect);
        progressLayout = findViewById(R.id.llProgress);
        progressText = findViewById(R.id.tvProgress);
        rightCountText = findViewById(R.id.tvRightCount);
        wrongCountText = findViewById(R.id.tvWrongCount);
        rootLayout = findViewById(R.id.llRoot);

        // Placeholder progress until the list has loaded.
        progressText.setText("-/-");
        // The collect slot is reused as a share button, with its text replaced and its icons
        // removed.
        collectLayout.setVisibility(View.VISIBLE);
        collectText.setText(R.string.college_share);
        collectText.setCompoundDrawables(null, null, null, null);

        collectLayout.setOnClickListener((v) -> {
            shareExam(v);
        });

        popWindow = new ExamPopWindow(this) {
            @Override
            public void loadMore(int currentPage) {
                OrderPracticeTestActivity.this.onPositionChanged(currentPage);
            }
        };
        popWindow.setFromTest(true);
        // Tapping a question in the popup jumps the pager to that index.
        popWindow.setItemClickListener(new OnItemClickListener<Question>() {
            @Override
            public void onItemClick(Question item, int position) {
                viewPager.setCurrentItem(position);
            }
        });
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.showAtLocation((View) findViewById(R.id.llRoot), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        popWindow.setClearPracticeHistoryIcon();
        popWindow.setTotalCount(totalCount);
        // The popup's collect button becomes a clear button that asks for confirmation in a bottom
        // sheet. Its only option, position 0, clears the history.
        popWindow.custormCollectView(getString(R.string.college_clear), R.drawable.college_ic_exam_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetUtils.createBottomSheet(OrderPracticeTestActivity.this,
                        getString(R.string.college_question_history_clear_tips),
                        new String[]{
                                getString(R.string.college_clear_confirm),
                        }, new BottomSheetUtils.IBottomeSheetListner() {
                            @Override
                            public void onSheetClickListner(int position) {
                                switch (position) {
                                    case 0:
                                        clearPracticeHistory();
                                        break;
                                }
                            }
                        }).show();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Progress and the popup change only once the list exists. The position is saved
                // under cacheKey on every change so the next visit resumes here.
                if (questions != null) {
                    progressText.setText(position + 1 + "/" + totalCount);
                    popWindow.update(position);
                }
                OrderPracticeTestActivity.this.onPositionChanged(position);
                sharedPrefs.putObject(cacheKey, "" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTitleFromRes(R.string.college_order_to_practice);
    }

    private void onPositionChanged(int position) {

    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_order_practice_test;
    }

    @Override
    void initData() {
        startTime = new Date().getTime();
        // This count is only a first value; the fetch result replaces it.
        totalCount = intentExtras.getInt("FLAG_COUNT");
        paperId = intentExtras.getLong("FLAG_PAPER_ID");
        // Combining user and paper gives each user a separate saved position for each paper.
        cacheKey = user.getId() + "_" + paperId;
        ExamPaper paper = (ExamPaper) intentExtras.getSerializable(ExamPaper.class.getSimpleName());
        startSyncTimer();
        String objectStr = sharedPrefs.getObject(cacheKey, String.class);
        // The position is stored as a string; a missing or empty value means start at 0.
        lastPosition = TextUtils.isEmpty(objectStr) ? 0 : Integer.valueOf(objectStr);

    }

    /**
     * Non-cancelable dialog whose right button clears the practice history; used from the
     * last-page and all-answered paths.
     */
    private void showTipsDialog(int contentRes) {
        PublicDialog dialog = new PublicDialog(this);
        dialog.setTitle(R.string.college_tips);
        dialog.setContent(contentRes);
        dialog.setCancelable(false);

        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderPracticeTestActivity.this.clearPracticeHistory();
            }
        });
        dialog.show();
    }

    private void startSyncTimer() {
        // Cancelling any earlier timer keeps repeated calls from leaving two timers running.
        if (timerDisposable != null) {
            timerDisposable.cancel();
        }
        // The first tick comes after two minutes and each tick uploads progress.
        io.reactivex.Flowable.interval(2, TimeUnit.MINUTES)
                .subscribe(new LoadingSubscriber<Long>(this, false) {
                    @Override
                    public void onStart(Subscription d) {
                        super.onStart(d);
                        // Stored here so the timer can be cancelled later.
                        timerDisposable = d;
                    }

                    @Override
                    public void onSuccess(Long aLong) throws Exception {
                        Log.e("timer", "onSuccess");
                        uploadProgress();
                    }
                });
    }

    private void uploadProgress() {
        long now = new Date().getTime();
        // Sends the window from startTime to now, and startTime moves forward only on success, so
        // a failed upload's time joins the next window. E.g. start 0, a failed upload at 2 min and
        // a successful one at 4 min sends 0..4.
        apiService.submitQuestions(startTime, now, paperId)
                .compose(ResponseTransformers.<String>responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        startTime = now;
                    }

                    @Override
                    public void handleError(Throwable httpThrowable) {
                    }
                });
    }

    /**
     * Clears on the server first; the local list is reset only after the server call succeeds.
     */
    private void clearPracticeHistory() {
        apiService.clearAllQuestions(paperId)
                .compose(ResponseTransformers.<String>responseTransformer())
                .subscribe(new LoadingSubscriber<String>(this, true) {
                    @Override
                    public void onSuccess(String s) throws Exception {
                        // A response that arrives after the activity began finishing changes
                        // nothing.
                        if (isFinishing()) {
                            return;
                        }
                        // Only the local answers and grades are cleared here; the counts are then
                        // recomputed from the cleared list.
                        for (Question question : questions) {
                            question.setUserAnswer(null);
                            question.setIsCorrect(0);
                        }
                        popWindow.update(questions);
                        // The list objects were reset in place, so refilling the adapter with them
                        // and redrawing shows every question unanswered.
                        adapter.clearQuestions();
                        adapter.addQuestions(questions);
                        adapter.enableEditing();
                        adapter.notifyDataSetChanged();
                        adapter.disableEditing();
                        rightCountText.setText("" + countRightAnswers());
                        wrongCountText.setText("" + countWrongAnswers());
                        OrderPracticeTestActivity.this.showToast(R.string.college_success);
                    }
                });
    }

    @Override
    public boolean needsSecureFlag() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A final upload covers the time since the last successful one; the timer is then
        // cancelled so no further ticks fire.
        uploadProgress();
        if (timerDisposable != null) {
            timerDisposable.cancel();
            timerDisposable = null;
        }
        // Any error message the adapter recorded is shown as a toast on the way out.
        if(!TextUtils.isEmpty(adapter.getErrorMessage())){
            showToastMessage(adapter.getErrorMessage());
        }
    }

    /**
     * Fetches the paper info and records a share action. The share sheet opens only if either of
     * two messaging apps is installed; otherwise a toast says none is.
     */
    private void shareExam(View view){
        apiService.getPaperInfo(paperId)
                .compose(ResponseTransformers.<ExamPaper>responseTransformer())
                .subscribe(new LoadingSubscriber<ExamPaper>() {
                    @Override
                    public void onSuccess(ExamPaper examPaper) throws Exception {
                        RecordUtils.submitRecord(null,null,1,
                                null,examPaper.getPaperId(),3);
                        if (DeviceInfo.getInstance().isAppInstalled(OrderPracticeTestActivity.this, "com.tencent.mm")
                                || DeviceInfo.getInstance().isAppInstalled(OrderPracticeTestActivity.this, "com.sie.mp")) {
                            // A null description becomes a single space before it goes to the
                            // share listener.
                            WebLinkSheetListener weChatL = new WebLinkSheetListener(OrderPracticeTestActivity.this, examPaper.getPaperId(),
                                    "PAPER_PRACTISE",ICON,examPaper.getName()
                                    ,(examPaper.getDescription()==null?" ":examPaper.getDescription()));
                            BottomSheetDialogUtils.createShareBottomSheet(OrderPracticeTestActivity.this,weChatL).show();
                        } else {
                            showToast(R.string.college_no_app_install);
                        }
                    }
                });
    }
    /**
     * Image address passed to the share listener as the shared item's icon.
     */
    private static String ICON= "https://share.example/share_img/share_exam.png";
}
