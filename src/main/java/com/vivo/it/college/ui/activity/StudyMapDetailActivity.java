/*
 * Shows one learning-map stage as expandable chapters of courses, with an exam row. Each resume
 * loads page 1 again, but the load is skipped when the stage's JSON equals the last one rendered.
 * StageDataCallback fills the list and sets stage and paperId. Header adapters report expand and
 * collapse through toggleListener, which commits or clears the matching courses adapter. Both exam
 * buttons and the dialog read stage and paperId, so a successful load must come first.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.MapStage;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.JobPlanAdapter;
import com.vivo.it.college.ui.adatper.JobPlanTypeAdapter;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.GsonUtils;

import io.reactivex.functions.Predicate;

public class StudyMapDetailActivity extends PageListMoreActivity {
    @BindView(R.id.tvClass)
    TextView tvClass;
    MapStage   stage;
    int stageId;

    @BindView(R.id.llExam)
    LinearLayout llExam;
    @BindView(R.id.btnSawExam)
    Button btnSawExam;
    @BindView(R.id.btnStartExam)
    Button btnStartExam;
    /**
     * Boxed, and putLong unboxes it, so the exam handlers need a load to have set it first.
     */
    Long paperId;

    private PublicDialog examDialog;

    private void onSawExamClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("FLAG_PAPER_ID", paperId);
        bundle.putString("FLAG_SER_PAPER_NAME", stage.getName());
        ActivityLauncher.startActivityInPackage(this, CourseExamActivity.class, bundle);
    }

    private void onStartExamClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("FLAG_PAPER_ID", paperId);
        bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
        bundle.putBoolean("FLAG_INTERVAL", false);
        bundle.putBoolean("FLAG_IS_FINISH", false);
        bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
        // Unlike the dialog's enter action, this launch also sets FLAG_ALWAYS_SHOW_START to true.
        bundle.putBoolean("FLAG_ALWAYS_SHOW_START", true);
        bundle.putString("FLAG_SER_PAPER_NAME", stage.getName());
        ActivityLauncher.openMockPaper(StudyMapDetailActivity.this, bundle);
    }

    @Override
    void setupAdapterItems() {

    }
    /**
     * Passed by StageDataCallback to every header adapter, so a header toggle reaches
     * applyExpandState.
     */
    JobPlanTypeAdapter.OnExpandListener toggleListener = (isExpanded, position) -> applyExpandState(isExpanded, position);

    private void applyExpandState(boolean isExpanded, int position) {
        for (DelegateAdapter.Adapter item : dataItems) {
            if(item instanceof JobPlanAdapter){
                JobPlanAdapter itemAdapter = (JobPlanAdapter) item;
                // The courses adapter whose getChapterPosition() matches the reported position
                // shows its pending courses when expanded and clears them when collapsed.
                if(itemAdapter.getChapterPosition() == position){
                    if(isExpanded){
                        itemAdapter.commitPendingCourses();
                    }else{
                        itemAdapter.clearData();
                    }
                }
            }
            // Every item adapter is refreshed, not only the matching one, and then the outer
            // adapter.
            item.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Creates the dialog on the first call and reuses it after that. Enter dismisses it and opens
     * the exam paper; ignore only dismisses it.
     */
    final void showExamDialog() {
        if (examDialog == null) {
            examDialog = new PublicDialog(this);
            examDialog.setCancelable(true);

            examDialog.setTitle(getString(R.string.college_tips));
            examDialog.setContent(getString(R.string.college_exam_dialog_title));
            examDialog.setRightButton(getString(R.string.college_enter_exam));
            examDialog.setLeftButton(getString(R.string.college_ignore_exam));
            examDialog.setLeftButtonVisible(true);
            examDialog.setRightButtonVisible(true);
            examDialog.setRightButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View view) {
                    examDialog.dismissDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("FLAG_PAPER_ID", paperId);
                    bundle.putString("FLAG_TITLE", getString(R.string.college_exam));
                    bundle.putBoolean("FLAG_INTERVAL", false);
                    bundle.putBoolean("FLAG_IS_FINISH", false);
                    bundle.putBoolean("FLAG_WINDOW_PROGRESS_ENABLE", false);
                    bundle.putString("FLAG_SER_PAPER_NAME", stage.getName());
                    ActivityLauncher.openMockPaper(StudyMapDetailActivity.this, bundle);
                }
            });
            examDialog.setLeftButtonClick(new PublicDialog.OnClickListener() {
                @Override
                public void onClick(View view) {
                    examDialog.dismissDialog();

                }
            });
        }
        examDialog.showDialog();
    }
    /**
     * The stageId extra is read back in initData.
     */
    public static void start2(Context context, int stageId){
        Intent intent = new Intent(context, StudyMapDetailActivity.class);
        intent.putExtra("stageId", stageId);
        context.startActivity(intent);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_map_detail;
    }

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_job_plan);
        tvClass = (TextView) findViewById(R.id.tvClass);

        // Clears the load-more listener, leaving onResume's page-1 load as the only fetch.
        refreshLayout.setOnPushLoadMoreListener(null);
        btnSawExam.setOnClickListener(view -> onSawExamClick(view));
        btnStartExam.setOnClickListener(view -> onStartExamClick(view));
    }

    @Override
    void initData() {
        // Falls back to 0 when the extra is missing.
        stageId = getIntent().getIntExtra("stageId", 0);
        registerEventBus();
    }

    @Override
    void loadPage(int page) {
        apiService.getLearningMapStage(stageId)
                .compose(ResponseTransformers.responseTransformer())
                .filter(new Predicate<MapStage>() {
                    @Override
                    public boolean test(MapStage mapStage) throws Exception {
                        // skip the update when the stage data has not changed
                        String json = GsonUtils.toJson(mapStage);
                        // An unchanged stage stops the stream here, so StageDataCallback never
                        // runs and the list keeps its current state.
                        if(lastStageJson.equals(json)){
                            return false;
                        }
                        lastStageJson = json;
                        return true;
                    }
                })
                .subscribe(new StageDataCallback(this, this, false, page));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen so that updates are picked up; the JSON filter in
        // loadPage skips stages that have not changed.
        loadPage(1);
    }

    /**
     * Holds the JSON of the last stage that passed the filter; it starts as an empty string.
     */
    String lastStageJson = "";
}
