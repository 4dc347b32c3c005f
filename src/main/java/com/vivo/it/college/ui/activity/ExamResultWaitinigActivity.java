/*
 * Shows a post-submission screen with no score, only the paper name and, for project or format
 * exams, a block with the attempts left and a retry button. initViews reads the fields that
 * initData fills from the extras, so initData has to run first. The button starts out returning to
 * the mock paper and is switched to relaunching ExamActivity with the same extras once the retry
 * block is shown.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.Date;

public class ExamResultWaitinigActivity extends BaseActivity {

    private TextView leftCountText;
    private Button retryButton;
    private TextView timeText;
    private LinearLayout examAgainLayout;

    /**
     * Goes back to the mock paper with paperId and closes this screen; this is the button's action
     * unless showRetryState replaces it.
     */
    private void returnToResult(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("FLAG_PAPER_ID", paperId);
        ActivityLauncher.openMockPaper(this, bundle);
        finish();
    }

    private void retryExam(View v) {
        ActivityLauncher.startActivityInPackage(this, ExamActivity.class, intentExtras);
        finish();
    }

    /**
     * Unlike the result screen, retry does not depend on an end time, and the button is removed
     * with GONE when no attempts are left; e.g. canExam 2 and count 2 give 0 left and the end
     * message for 2 attempts.
     */
    private void showRetryState(int finishCount, int total) {
        examAgainLayout.setVisibility(View.VISIBLE);
        int leftChance = total - finishCount;
        if (leftChance > 0) {
            leftCountText.setText(getString(R.string.college_exam_you_left_chance, leftChance));
            retryButton.setVisibility(View.VISIBLE);
        } else {
            leftCountText.setText(getString(R.string.college_exam_you_exam_end, total));
            retryButton.setVisibility(View.GONE);
        }
        retryButton.setOnClickListener(this::retryExam);
    }

    @Override
    void initViews() {
        leftCountText = findViewById(R.id.tvLeftCount);
        retryButton = findViewById(R.id.btnRetyAgain);
        examAgainLayout = findViewById(R.id.llExamAgain);
        timeText = findViewById(R.id.tvTime);
        paperNameText = findViewById(R.id.tvPaperName);
        TextView tvDesc = findViewById(R.id.tvDesc);
        paperNameText.setText(TextUtils.isEmpty(serPaperName) ? paperName : serPaperName);
        retryButton.setOnClickListener(this::returnToResult);
        examAgainLayout.setVisibility(View.GONE);
        if (fromProject || isFormat) {
            showRetryState(count, canExam);
        }
        // The submission time is formatted from the current clock, not from the extras, and the
        // view is then hidden.
        timeText.setText(getString(R.string.college_submit_exam_time, DateFormatUtils.formatDate(this, getString(R.string.college_date_format_yyMMddHHmm), new Date())));
        timeText.setVisibility(View.GONE);
        restoreSystemDensity();
        setTitleFromRes(R.string.college_exam_grade);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        tvTitle.setTextSize(22f);
        Drawable drawable = toolbar.getBackground();
        drawable.setBounds(0, 0, drawable.getMinimumWidth() * 20, drawable.getMinimumHeight() * 20);
        toolbar.setBackground(drawable);
    }

    private long paperId;
    private boolean fromProject, isFormat;
    /**
     * Both stay 0 when the extras lack FLAG_CAN_EXAM or FLAG_COUNT, which gives 0 attempts left.
     */
    int canExam = 0;
    int count = 0;
    String paperName, serPaperName;
    TextView paperNameText;

    @Override
    void initData() {
        fromProject = intentExtras.getBoolean("FLAG_FROM_PROJECT", false);
        isFormat = intentExtras.getBoolean("FLAG_IS_FORMAT", false);
        paperId = intentExtras.getLong("FLAG_PAPER_ID");
        canExam = intentExtras.getInt("FLAG_CAN_EXAM");
        count = intentExtras.getInt("FLAG_COUNT");
        paperName = intentExtras.getString("FLAG_PAPER_NAME");
        serPaperName = intentExtras.getString("FLAG_SER_PAPER_NAME");
        long endTime = intentExtras.getLong("FLAG_END_TIME");
        Log.e("jdoe", "result=" + count);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The design density is set before super.onCreate, and initViews later calls
        // restoreSystemDensity.
        setDesignDensity(420, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_exam_wating_result;
    }
}
