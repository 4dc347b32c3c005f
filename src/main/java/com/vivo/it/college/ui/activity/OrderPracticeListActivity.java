/*
 * Lists practice papers, 20 per page, and opens the practice test for a tapped paper. loadPage
 * sends a null first argument with the page number and hands the result to
 * OrderPracticeListCallback, which fills bankAdapter. A tap is refused with a toast before the
 * paper's start time; otherwise the server is asked to validate access first.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.exam.QuestionBankAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.Date;
import java.util.List;

/**
 * 专项练习列表页
 */
public class OrderPracticeListActivity extends PageListMoreActivity {

    /**
     * Adapter for the paper list, filled by OrderPracticeListCallback.
     */
    QuestionBankAdapter bankAdapter;

    @Override
    void initViews() {
        super.initViews();

        setTitleFromRes(R.string.college_exam_question_bank);

    }

    /**
     * Needs no intent extras.
     */
    @Override
    void initData() {
    }

    @Override
    void setupAdapterItems() {
        bankAdapter = new QuestionBankAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bankAdapter);
        // Passes 10dp, converted to pixels for the screen density, to the padding decoration.
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 10f)));

        bankAdapter.setOnItemClickListener(new OnItemClickListener<ExamPaper>() {
            @Override
            public void onItemClick(final ExamPaper paper, int position) {
                // Compares epoch milliseconds from the device clock with the paper's start time; a
                // paper starting at exactly this millisecond still counts as not started.
                if (new Date().getTime() > (paper.getStartTime())) {
                    // The test opens only after the paper access check succeeds. It receives the paper id
                    // and question count under FLAG_PAPER_ID and FLAG_COUNT.
                    apiService.validatePaperAccess(paper.getPaperId())
                            .compose(ResponseTransformers.responseTransformer())
                            .subscribe(new LoadingSubscriber<String>() {
                                @Override
                                public void onSuccess(String data) throws Exception {
                                    Bundle bundle = new Bundle();
                                    // The paper id and question count go in as long and int, the
                                    // same keys and types that OrderPracticeActivity reads.
                                    bundle.putLong("FLAG_PAPER_ID", paper.getPaperId());
                                    bundle.putInt("FLAG_COUNT", paper.getQuestionCount());

                                    ActivityLauncher.startActivityInPackage(OrderPracticeListActivity.this, OrderPracticeTestActivity.class, bundle);
                                }
                            });
                } else {
                    // Shown when the device time is not yet past the start time.
                    showToast(R.string.college_exam_not_start);
                }
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(final int page) {
        apiService
                .listPracticePapers( null, page,20)
                .compose(ResponseTransformers.<List<ExamPaper>>responseTransformer())
                .subscribe(new OrderPracticeListCallback(this,this,false,page));
    }

    /**
     * Supplies the practice-specific text for an empty list.
     */
    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_empty_practice);
    }
}
