/*
 * Shows the start page for one exam paper: name, question count, duration, pass standard,
 * remaining attempts and description, with buttons to start, view or share. The paper either
 * arrives in the launch extras, and then the page is filled at once, or is fetched by id. When it
 * is fetched, a saved earlier attempt may send the user straight to ExamActivity before anything
 * is shown. initData must fill the flag fields before initViews reads them. Starting may first
 * need a server access check and, for project or formal entries, a notice dialog; every exam
 * launch reuses the shared intentExtras bundle and then closes this page.
 */
package com.vivo.it.college.ui.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.exception.NoDataException;
import com.vivo.it.college.bean.exception.NoPermissionException;
import com.vivo.it.college.bean.exception.TipsException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.FileUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.TimeUtils;

import share.sheet.WebLinkSheetListener;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.internal.http2.ConnectionShutdownException;

public class MockMainActivity extends BaseActivity {

    TextView nameText;
    TextView examCountText;
    TextView durationText;
    TextView standardText;
    TextView timeText;
    TextView descText;
    TextView shareText;
    Button startButton;
    Button seeButton;
    LinearLayout durationLayout;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    public TextView emptyTitle;
    public ImageView emptyImage;

    /**
     * Null until the launch extras supply it or a fetch succeeds; initViews branches on it to
     * decide whether to fetch.
     */
    ExamPaper paper;

    String title;
    boolean fromProject;//true时为从项目进来
    boolean isFormat;//true时为正式考试
    boolean canExam;//是否可以考试
    /**
     * Id from the extras. It is used to fetch the paper and, while paper is null, for the access
     * check and the share id; log lines always use it.
     */
    long paperId;
    /**
     * When true, the fetched-paper path hides the view button whatever the other rules decide.
     */
    boolean alwaysShowStart;
    /**
     * When true, the start button skips the server access check and calls startExam directly.
     */
    boolean checkValidate;
    /**
     * Third condition of redirectToUnfinished; it defaults to false, which turns the redirect off.
     */
    boolean canJumpDetails;

    /**
     * Comes from FLAG_COUNT and defaults to 1; on a project entry, 0 hides the view button once
     * the paper has loaded.
     */
    int count = 0;

    /**
     * Submits the share record first, so it is logged even when sharing stops at the toast. The
     * share sheet opens only if at least one of the two share-target apps is installed. Type 5
     * papers share as an exam detail link and any other type as a mock exam detail link; a missing
     * description is sent as a single space.
     */
    private void shareExam(View view){
        RecordUtils.submitRecord(null, null, 1, null, paper.getPaperId(), 3);

        if (!DeviceInfo.getInstance().isAppInstalled(this, "com.tencent.mm")&&!DeviceInfo.getInstance().isAppInstalled(this, "com.sie.mp")){
            showToast(R.string.college_no_app_install);
            return;
        }

        long shareId = paper == null ? paperId : paper.getPaperId();
        WebLinkSheetListener content = new WebLinkSheetListener(this, shareId,paper.getPaperType()==5?"EXAM_DETAIL":"MOCK_EXAM_DETAIL","https://share.example/share_img/share_exam.png", paper.getName(), paper.getDescription() == null ? " " : paper.getDescription());
        BottomSheetDialogUtils.createShareBottomSheet(this, content).show();
    }

    /**
     * Opens CourseExamActivity with the extras this page received, which also hold the paper once
     * it is known; this page stays open.
     */
    private void openExamDetail(View view){
        FileUtils.logBundleParams(getClass().getSimpleName()+":开始进入考试查看界面"+paperId,intentExtras);
        ActivityLauncher.startActivityInPackage(this, CourseExamActivity.class, intentExtras);
    }

    /**
     * Filter predicate for the fetched paper. It redirects when there is an earlier attempt (last
     * user paper id above 0), the paper status is above 2 and FLAG_CAN_JUMP_DETAILS allowed it. It
     * then opens that attempt in ExamActivity, closes this page and returns false, so the
     * subscriber never fills a closing page. Otherwise it returns true and the paper reaches
     * onSuccess. Example: lastUserPaperId 57, status 3, flag set gives a userPaperId of "57" and
     * the attempt opens.
     */
    private boolean redirectToUnfinished(ExamPaper paper) throws Exception {
        if (paper.getLastUserPaperId() > 0 && paper.getPaperStatus() > 2 && canJumpDetails) {
            //有上次作答记录时，直接打开考试界面并关闭当前页面
            paper.setUserPaperId(paper.getLastUserPaperId()+"");
            intentExtras.putLong("FLAG_PAPER_ID", paperId);
            intentExtras.putSerializable(ExamPaper.class.getSimpleName(), paper);
            intentExtras.putBoolean("FLAG_IS_FINISH",true);
            intentExtras.putBoolean("FLAG_INTERVAL",false);
            intentExtras.putString("FLAG_TITLE", getString(R.string.college_exam));
            ActivityLauncher.startActivityInPackage(this, ExamActivity.class, intentExtras);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Launches ExamActivity for the current paper, which must already be set. Project or formal
     * entries first get a notice dialog showing the duration and any limits, and only its right
     * button launches; other entries launch at once. Both paths write the same flags into the
     * shared intentExtras and close this page after launching.
     */
    private void startExam() {
        if (fromProject || isFormat) {

            PublicDialog dialog = new PublicDialog(this);
            dialog.setTitle(R.string.college_exam_note_title);
            String alert = "";
            // Limit sentence: both limits give the combined text, only the interval or only the
            // switch count gives its own text, and neither gives an empty string, so the notice
            // shows only the duration.
            if (paper.getMaxSwitch() != null && paper.getMaxInterval() != null) {
                alert = getString(R.string.college_exam_note_4_all, paper.getMaxInterval(), paper.getMaxSwitch());
            } else if (paper.getMaxInterval() != null) {
                alert = getString(R.string.college_exam_note_4_1, paper.getMaxInterval());
            } else if (paper.getMaxSwitch() != null) {
                alert = getString(R.string.college_exam_note_4_2, paper.getMaxSwitch());
            }
            dialog.setContent(getString(R.string.college_exam_note, TimeUtils.formatDuration(this, paper.getDuration()), alert));
            dialog.setCancelable(true);
            dialog.setLeftButtonVisible(true);
            dialog.setContentGravity(Gravity.LEFT);
            dialog.setLeftButton(R.string.college_exam_later_mock);
            dialog.setRightButton(R.string.college_agree_and_enter_exam_now);
            dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.logBundleParams(MockMainActivity.this.getClass().getSimpleName()+":开始进入考试"+paperId,intentExtras);
                    // FLAG_IS_FINISH is true when the paper already holds a user paper id;
                    // FLAG_INTERVAL is true only for a fresh attempt on type 4, 5 or 6. Example:
                    // type 6 with no user paper id gives false and true and sets neither type flag
                    // below.
                    intentExtras.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(paper.getUserPaperId()));
                    intentExtras.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(paper.getUserPaperId()) && (paper.getPaperType() == 4 || paper.getPaperType() == 5 || paper.getPaperType() == 6));

                    // Types 4 and 5 add their own flag. Because intentExtras also holds the launch
                    // extras, a FLAG_IS_FORMAT received at entry is still present for other types.
                    if (paper.getPaperType() == 4) {
                        intentExtras.putBoolean("FLAG_IS_MOCK", true);
                    } else if (paper.getPaperType() == 5) {
                        intentExtras.putBoolean("FLAG_IS_FORMAT", true);
                    }

                    ActivityLauncher.startActivityInPackage(MockMainActivity.this, ExamActivity.class, intentExtras);
                    finish();
                }
            });
            dialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog, so this page and its start button stay usable
                    // for another try.
                    dialog.dismiss();
                }
            });
            dialog.setDismissLinstner(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        } else {
            // Same flag rules as the dialog's right button, applied without a confirmation step.
            intentExtras.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(paper.getUserPaperId()));
            intentExtras.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(paper.getUserPaperId()) && (paper.getPaperType() == 4 || paper.getPaperType() == 5 || paper.getPaperType() == 6));

            if (paper.getPaperType() == 4) {
                intentExtras.putBoolean("FLAG_IS_MOCK", true);
            } else if (paper.getPaperType() == 5) {
                intentExtras.putBoolean("FLAG_IS_FORMAT", true);
            }

            FileUtils.logBundleParams(getClass().getSimpleName()+":开始进入考试"+paperId,intentExtras);
            ActivityLauncher.startActivityInPackage(MockMainActivity.this, ExamActivity.class, intentExtras);
            finish();
        }
    }

    @Override
    void initViews() {
        nameText = findViewById(R.id.tvName);
        examCountText = findViewById(R.id.tvExamCount);
        durationText = findViewById(R.id.tvExamDuration);
        standardText= findViewById(R.id.tvExamStandar);
        timeText= findViewById(R.id.tvTime);
        shareText = findViewById(R.id.tvShare);
        startButton = findViewById(R.id.btnStartExam);
        seeButton = findViewById(R.id.btnSawExam);
        durationLayout = findViewById(R.id.llExamDuration);
        contentLayout = findViewById(R.id.llContent);
        emptyLayout = findViewById(R.id.emptyView);
        emptyTitle = findViewById(R.id.emptyTitle);
        emptyImage = findViewById(R.id.emptyImage);
        descText = findViewById(R.id.tvDesc);
        // Start is disabled until a paper is at hand; the branches below enable it again.
        startButton.setEnabled(false);
        // Project entries show the view button at first, and the fetch result may hide it again.
        if(fromProject){
            seeButton.setVisibility(View.VISIBLE);
        }
        // Share stays hidden until the paper is known to be type 4 or 5.
        shareText.setVisibility(View.GONE);

        shareText.setOnClickListener(view -> shareExam(view));
        seeButton.setOnClickListener(view -> openExamDetail(view));
        startButton.setOnClickListener(new View.OnClickListener() {
          @Override
              public void onClick(View v) {
              // With checkValidate set, the access check is skipped. Otherwise startExam runs only
              // when validatePaperAccess succeeds, using the loaded paper's id or else the extras
              // id.
              if (checkValidate) {
                  startExam();
              } else {
                  apiService.validatePaperAccess(paper == null ? paperId : paper.getPaperId()).compose(ResponseTransformers.responseTransformer())
                      .subscribe(new LoadingSubscriber<String>() {
                          @Override
                          public void onSuccess(String data) throws Exception {
                              startExam();
                          }
                      });
              }
          }
      });

        setTitleText(title);

        // A paper passed in the extras is shown at once without a fetch. Unlike the fetch path,
        // this path always enables start and does not look for an earlier attempt.
        if (paper != null) {
            nameText.setText(paper.getName());
            examCountText.setText(getResources().getString(R.string.college_exam_count, paper.getQuestionCount()+""));
            // A duration of 0 or less hides the whole duration row.
            if (paper.getDuration() > 0) {
                durationText.setText(TimeUtils.formatDuration(this, paper.getDuration()));
            }else{
                durationLayout.setVisibility(View.GONE);
            }

            // Standard line: total and pass score, plus a pass-n-times suffix only when
            // continuousCount is above 1. For example, 3 adds the suffix with 3, while 1 adds
            // nothing.
            standardText.setText( getString(R.string.college_mock_exam_standar,
                    NumberFormatUtil.formatScore(paper.getTotalScore()), NumberFormatUtil.formatScore(paper.getPassScore()))
                    + (paper.getContinuousCount() > 1 ? getString(R.string.college_pass_n_standar,paper.getContinuousCount()) : ""));
            startButton.setEnabled(true);
            // A null canExamCount means unlimited attempts. Otherwise no attempts yet shows the
            // total, none left shows the final text, and anything else shows used and left; for
            // example 3 allowed and 1 used gives 1 and 2. The zero-used check comes first, so 0
            // allowed with 0 used still shows the first-chance text.
            if (paper.getCanExamCount() == null) {
                timeText.setText(R.string.college_exam_un_limit_times);
            }else{
                int leftCount = paper.getCanExamCount() - paper.getCurrentExamCount();
                if(paper.getCurrentExamCount() == 0){
                    timeText.setText(getString(R.string.college_first_exam_left_chance,paper.getCanExamCount()));
                } else if(leftCount == 0){
                    timeText.setText(getString(R.string.college_final_exam_left_chance,paper.getCanExamCount()));
                } else{
                    timeText.setText(getString(R.string.college_exam_left_chance,paper.getCurrentExamCount(),leftCount));
                }
            }

            descText.setText(paper.getDescription());
            if(paper.getPaperType()==4||paper.getPaperType()==5){
                shareText.setVisibility(View.VISIBLE);
            }
        } else {
            // Content stays hidden until the fetch succeeds, and start stays disabled if the fetch
            // fails.
            contentLayout.setVisibility(View.GONE);
            startButton.setEnabled(false);
            // The fetched paper passes through redirectToUnfinished first; when that redirects,
            // the filter drops the paper and onSuccess never runs.
            apiService.getPaperInfo(paperId).compose(ResponseTransformers.responseTransformer())
                .filter(paper -> redirectToUnfinished(paper))
                .subscribe(new LoadingSubscriber<ExamPaper>(this, true) {

                    @Override
                    public void handleError(Throwable throwable) {
                        contentLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyTitle.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.college_ic_empty_teacher);
                        emptyTitle.setText(R.string.college_empty_data);
                        if (throwable instanceof TipsException) {
                            TipsException exception = (TipsException) throwable;
                            emptyImage.setImageResource(exception.getImgId());
                            emptyTitle.setText(exception.getMessage());
                        } else if (throwable instanceof NoPermissionException) {
                            emptyImage.setImageResource(R.drawable.college_no_permission);
                            emptyTitle.setText(R.string.college_permission_forbidden);
                        } else if (throwable instanceof NoDataException) {
                            emptyImage.setImageResource(R.drawable.college_no_data);
                            emptyTitle.setText(R.string.college_paper_end);
                        } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable instanceof ConnectionShutdownException) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyImage.setImageResource(R.drawable.college_nonet_data);
                            emptyTitle.setVisibility(View.VISIBLE);
                            emptyTitle.setText(R.string.college_no_network);
                        } else {
                            super.handleError(throwable);
                        }
                        // Every failure is written to the exam log with the requested paper id.
                        FileUtils.writeExamLog(MockMainActivity.this.getClass().getSimpleName()+":获取试卷信息失败，试卷paperId="+paperId);
                    }

                    @Override
                    public void onSuccess(ExamPaper paper) throws Exception {
                        contentLayout.setVisibility(View.VISIBLE);
                        // The fetched paper is stored and put into intentExtras so that later
                        // launches from this page carry it.
                        MockMainActivity.this.paper = paper;
                        intentExtras.putSerializable(ExamPaper.class.getSimpleName(), MockMainActivity.this.paper);
                        nameText.setText(MockMainActivity.this.paper.getName());
                        examCountText.setText(getResources().getString(R.string.college_exam_count, MockMainActivity.this.paper.getQuestionCount()+""));
                        if (MockMainActivity.this.paper.getDuration() > 0) {
                            durationText.setText(TimeUtils.formatDuration(MockMainActivity.this, MockMainActivity.this.paper.getDuration()));
                        }else{
                            durationLayout.setVisibility(View.GONE);
                        }
                        // Type 5 papers replace the FLAG_TITLE title with the exam title.
                        if(MockMainActivity.this.paper.getPaperType() == 5){
                            setTitleFromRes(R.string.college_exam);
                        }
                        standardText.setText(getString(R.string.college_mock_exam_standar,
                                NumberFormatUtil.formatScore(MockMainActivity.this.paper.getTotalScore()), NumberFormatUtil.formatScore(MockMainActivity.this.paper.getPassScore()))
                                + (MockMainActivity.this.paper.getContinuousCount() > 1 ? getString(R.string.college_pass_n_standar,MockMainActivity.this.paper.getContinuousCount()) : ""));
                        // A project entry without FLAG_CAN_EXAM keeps start disabled; the chance
                        // check below may also disable it.
                        if(fromProject && !canExam){
                            startButton.setEnabled(false);
                        }else{
                            startButton.setEnabled(true);
                        }
                        // Project entries show the view button unless FLAG_COUNT was 0; other
                        // entries hide it.
                        if(fromProject){
                            if(count == 0) {
                                seeButton.setVisibility(View.GONE);
                            }else {
                                seeButton.setVisibility(View.VISIBLE);
                            }
                        }else
                            seeButton.setVisibility(View.GONE);
                        // Unlimited chances are shown for every entry; outside a project entry
                        // that case also hides the view button.
                        if(MockMainActivity.this.paper.getCanExamCount() == null){
                            timeText.setText(R.string.college_exam_un_limit_times);
                            if (!fromProject) {
                                seeButton.setVisibility(View.GONE);
                            }
                        }else {
                            int leftCount = MockMainActivity.this.paper.getCanExamCount() - MockMainActivity.this.paper.getCurrentExamCount();
                            if (MockMainActivity.this.paper.getCurrentExamCount() == 0) {
                                timeText.setText(getString(R.string.college_first_exam_left_chance, MockMainActivity.this.paper.getCanExamCount()));
                            } else if (leftCount == 0) {
                                timeText.setText(getString(R.string.college_final_exam_left_chance, MockMainActivity.this.paper.getCanExamCount()));
                            } else {
                                timeText.setText(getString(R.string.college_exam_left_chance, MockMainActivity.this.paper.getCurrentExamCount(), leftCount));
                            }
                            // No chances left (a difference of 0 or below) disables start even
                            // after the enable above. Example: 2 allowed and 2 used gives 0, so
                            // start is disabled.
                            if(paper.getCanExamCount() - paper.getCurrentExamCount() <= 0){
                                startButton.setEnabled(false);
                            }
                        }
                        descText.setText(MockMainActivity.this.paper.getDescription());
                        // FLAG_ALWAYS_SHOW_START overrides the rules above and hides the view
                        // button.
                        if (alwaysShowStart) {
                            seeButton.setVisibility(View.GONE);
                        }
                        if(MockMainActivity.this.paper.getPaperType() == 4||MockMainActivity.this.paper.getPaperType() == 5){
                            shareText.setVisibility(View.VISIBLE);
                        }
                        // A null canExamCount counts as 0 in the log, so an unlimited paper with 2
                        // attempts used logs -2 remaining.
                        int canExamCount =0;
                        if(MockMainActivity.this.paper.getCanExamCount()!= null){
                            canExamCount = MockMainActivity.this.paper.getCanExamCount();
                        }
                        FileUtils.writeExamLog(MockMainActivity.this.getClass().getSimpleName()+":获取试卷信息成功，试卷paperId="+paperId+",剩余考试次数为="+(canExamCount - paper.getCurrentExamCount()));

                    }
                });
        }
    }

    @Override
    void initData() {
        // Reads every entry flag from the launch extras, and initViews relies on these fields
        // being set first. Missing keys default to false, except the title (the exam string) and
        // FLAG_COUNT (1); a missing paper id gives 0.
        paper = (ExamPaper) intentExtras.getSerializable(ExamPaper.class.getSimpleName());
        title = intentExtras.getString("FLAG_TITLE", getString(R.string.college_exam));
        paperId = intentExtras.getLong("FLAG_PAPER_ID");
        fromProject = intentExtras.getBoolean("FLAG_FROM_PROJECT",false);
        canExam = intentExtras.getBoolean("FLAG_CAN_EXAM",false);
        count = intentExtras.getInt("FLAG_COUNT",1);
        alwaysShowStart = intentExtras.getBoolean("FLAG_ALWAYS_SHOW_START",false);
        isFormat = intentExtras.getBoolean("FLAG_IS_FORMAT",false);
        checkValidate = intentExtras.getBoolean("FLAG_CHECK_VALIDATE", false);
        canJumpDetails = intentExtras.getBoolean("FLAG_CAN_JUMP_DETAILS", false);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_mock_main;
    }

}
