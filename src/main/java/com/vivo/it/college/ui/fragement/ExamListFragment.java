/*
 * Shows the user's exam papers 20 per page and opens the matching screen when one is tapped. The
 * flag index from the arguments picks both the list requested and whether a paper opens in
 * ExamActivity or as a mock paper. ExamListCallback applies each page, and two EventBus
 * subscriptions restart from page 1 when exam data changes.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.event.ExamPaperEvent;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.ExamActivity;
import com.vivo.it.college.ui.activity.ExamResultActivity;
import com.vivo.it.college.ui.adatper.ExamAdapter;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试中心-我的考试
 */
public class ExamListFragment extends BaseRefreshFragment {

    ExamAdapter adapter;
    int flagIndex;

    public static ExamListFragment newInstance(Bundle bundle) {
        ExamListFragment fragment = new ExamListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void initData2() {
        // A missing argument yields 0, which takes the mock-paper path in startExam and enables
        // the ExamPaperEvent reload.
        flagIndex = fragmentArgs.getInt("FLAG_INDEX");
        // Without this the two @Subscribe methods below receive no events.
        registerEventBus();
    }

    @Override
    public void loadDelegates() {
        adapter = new ExamAdapter(getActivity()) {

            @Override
            public void startExam(final ExamPaper paper, int position) {
                // Checks run in order: an expired paper (status 4) is refused for every flag
                // index; with flag index 1, a paper whose showQuestion is 1 is also refused.
                if (paper.getUserPaperStatus() == 4) {
                    showToast(R.string.college_cannot_saw_exam_cause_expired);
                } else if ((flagIndex == 1) && (paper.getShowQuestion() == 1)) {
                    showToast(R.string.college_exam_title_answer_no_see);
                } else {
                    Bundle param = new Bundle();
                    param.putSerializable(ExamPaper.class.getSimpleName(), paper);
                    // FLAG_IS_FINISH and FLAG_INTERVAL are always opposite: a paper with a user
                    // paper id gives finish true and interval false, and one with an empty or null
                    // id gives the reverse.
                    param.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(paper.getUserPaperId()));
                    param.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(paper.getUserPaperId()));
                    param.putString("FLAG_TITLE", getString(R.string.college_exam));

                    if (flagIndex == 1) {
                        ActivityLauncher.startActivityInPackage(getActivity(), ExamActivity.class, param);
                    } else {
                        param.putBoolean("FLAG_IS_FORMAT", true);
                        ActivityLauncher.openMockPaper(getActivity(), param);
                    }
                }
            }

            @Override
            public void viewScore(ExamPaper paper, int position) {
                Bundle paramer = new Bundle();
                // Keyed by the fully qualified class name, unlike startExam's simple name, so the
                // result screen must read this key.
                paramer.putSerializable(paper.getClass().getName(), paper);
                ActivityLauncher.startActivityInPackage(getActivity(), ExamResultActivity.class, paramer);
            }
        };
        adapter.setShowChance(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(getActivity(), DisplayMetricsUtil.dip2px(getActivity(), 10), false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAdapter2() {
        loadDelegates();
    }

    @Override
    void loadPage(int page) {
        // Requests 20 papers per page for the current flag index; the callback gets the page
        // number so that page 1 clears old items.
        apiClient.listExamPapers(flagIndex, null, page, 20)
                .delay(10, TimeUnit.MICROSECONDS)
                .compose(ResponseTransformers.<List<ExamPaper>>responseTransformer())
                .subscribe(new ExamListCallback(this, getActivity(), false, page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateExamList(ExamPaper examPaper) {
        // Any ExamPaper posted on the EventBus resets paging and reloads from the first page.
        page = 1;
        loadPage(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateExamPaperEvent(ExamPaperEvent event) {
        // Only an unsubmitted-paper event reloads, and only in the list with flag index 0.
        if (!event.submitted) {
            if (flagIndex == 0) {
                page = 1;
                loadPage(page);
            }
        }
    }
}
