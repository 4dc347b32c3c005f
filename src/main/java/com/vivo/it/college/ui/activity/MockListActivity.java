/*
 * Lists mock exams in four vlayout sections stacked in order: an "ongoing" title, the not-started
 * papers, a "last mock" title and the finished papers. loadPage fetches 20 papers per page and
 * hands them to ExamListCallback, which fills those adapters. Tapping a paper either shows a
 * blocking toast or opens the exam, and the score button opens the result screen. An ExamPaper
 * event delivered on the main thread reloads everything from page 1.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.ExamAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.vivo.it.college.utils.ActivityLauncher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MockListActivity extends PageListMoreActivity {

    /**
     * Each of these four adapters is filled and cleared by ExamListCallback, so they must exist
     * before the first loadPage.
     */
    ExamAdapter notStartedExamAdapter;
    ExamAdapter finishedExamAdapter;
    TitleAdapter ongoingTitleAdapter;
    TitleAdapter lastMockTitleAdapter;

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_mock_exam_list);

        // Registration is needed for updateExamList to receive ExamPaper events.
        registerEventBus();
    }

    @Override
    void initData() {
    }

    @Override
    public void setupAdapterItems() {
        // Both exam adapters carry the same tap handling, so a change to one should be made to the
        // other as well.
        notStartedExamAdapter = new ExamAdapter(this) {
            @Override
            public void startExam(ExamPaper item, int position) {

                // Expired papers (status 4) are refused first. A paper whose answers are shown
                // (showAnswer 1), that the user has a paper record for, and whose end time is
                // still ahead is also refused. For example, an end time an hour from now shows the
                // "before exam finish" toast.
                if (item.getUserPaperStatus() == 4) {//已过期
                    showToast(R.string.college_cannot_saw_exam_cause_expired);
                } else if (item.getShowAnswer() == 1 //显示答案 小于线上考试结束时间不能显示答案
                        && !TextUtils.isEmpty(item.getUserPaperId())
                        && item.getEndTime() > System.currentTimeMillis()) {
                    showToast(R.string.college_cannot_saw_exam_before_exam_finish);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExamPaper.class.getSimpleName(), item);
                    // FLAG_IS_FINISH and FLAG_INTERVAL are always opposites, both derived from
                    // whether a user paper id exists.
                    bundle.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(item.getUserPaperId()));
                    bundle.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(item.getUserPaperId()));
                    bundle.putString("FLAG_TITLE", MockListActivity.this.getString(R.string.college_exam));
                    // With a user paper id the existing attempt opens in ExamActivity; without
                    // one, a fresh mock paper opens with FLAG_IS_FORMAT set.
                    if (!TextUtils.isEmpty(item.getUserPaperId())) {
                        ActivityLauncher.startActivityInPackage(MockListActivity.this, ExamActivity.class, bundle);
                    } else {
                        bundle.putBoolean("FLAG_IS_FORMAT", true);
                        ActivityLauncher.openMockPaper(MockListActivity.this, bundle);
                    }
                }
            }

            @Override
            public void viewScore(ExamPaper item, int position) {
                Bundle bundle = new Bundle();
                // The key here is the fully qualified class name, unlike the simple class name
                // used in startExam.
                bundle.putSerializable(item.getClass().getName(), item);

                ActivityLauncher.startActivityInPackage(MockListActivity.this, ExamResultActivity.class, bundle);
            }
        };
        finishedExamAdapter = new ExamAdapter(this) {
            @Override
            public void startExam(ExamPaper item, int position) {
                if (item.getUserPaperStatus() == 4) {//已过期
                    showToast(R.string.college_cannot_saw_exam_cause_expired);
                } else if (item.getShowAnswer() == 1 //显示答案 小于线上考试结束时间不能显示答案
                        && !TextUtils.isEmpty(item.getUserPaperId())
                        && item.getEndTime() > System.currentTimeMillis()) {
                    showToast(R.string.college_cannot_saw_exam_before_exam_finish);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ExamPaper.class.getSimpleName(), item);
                    bundle.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(item.getUserPaperId()));
                    bundle.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(item.getUserPaperId()));
                    bundle.putString("FLAG_TITLE", MockListActivity.this.getString(R.string.college_exam));

                    if (!TextUtils.isEmpty(item.getUserPaperId())) {
                        ActivityLauncher.startActivityInPackage(MockListActivity.this, ExamActivity.class, bundle);
                    } else {
                        bundle.putBoolean("FLAG_IS_FORMAT", true);
                        ActivityLauncher.openMockPaper(MockListActivity.this, bundle);
                    }
                }
            }

            @Override
            public void viewScore(ExamPaper item, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(item.getClass().getName(), item);

                ActivityLauncher.startActivityInPackage(MockListActivity.this, ExamResultActivity.class, bundle);
            }
        };

        ongoingTitleAdapter = new TitleAdapter(this);
        lastMockTitleAdapter = new TitleAdapter(this);

        // The cast assumes TitleAdapter's helper is a SingleLayoutHelper; both titles get an 8dp
        // top margin.
        SingleLayoutHelper hp = (SingleLayoutHelper) ongoingTitleAdapter.getHelper();
        hp.setMarginTop(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 8f));
        SingleLayoutHelper hpt = (SingleLayoutHelper) lastMockTitleAdapter.getHelper();
        hpt.setMarginTop(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 8f));

        // The order added here is the order of the sections on screen.
        dataItems.add(ongoingTitleAdapter);
        dataItems.add(notStartedExamAdapter);
        dataItems.add(lastMockTitleAdapter);
        dataItems.add(finishedExamAdapter);

        recyclerView.addItemDecoration(new VlayoutPaddingDecoration1(this, 1));
    }

    @Override
    void loadPage(int currentPage) {
        courseApi.listMockExams(currentPage, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new ExamListCallback(this, this, false, currentPage));
    }

    @Override
    public void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        super.configureRecycledPool(pool);
        // Keeps up to 20 exam rows, the same as the page size, and 2 title rows, one for each
        // title section.
        pool.setMaxRecycledViews(R.layout.college_item_exam_list, 20);
        pool.setMaxRecycledViews(R.layout.college_item_title, 2);
    }

    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_empty_mock);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateExamList(ExamPaper paper) {
        currentPage = 1;
        loadPage(1);
    }
}
