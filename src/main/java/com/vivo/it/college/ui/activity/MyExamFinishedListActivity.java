/*
 * Shows the user's exam history as a paged list. loadPage requests 20 papers per page, and
 * ExamPaperListObserver writes them into adapter4, replacing the list on page 1 and appending
 * later pages. Tapping an item opens the finished attempt, or the paper page when there is none.
 * Tapping the score opens ExamResultActivity.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.NewExamAdapter;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

public class MyExamFinishedListActivity extends PageListMoreActivity {

    /**
     * Package-private so that ExamPaperListObserver can fill it; it is created in
     * setupAdapterItems.
     */
    NewExamAdapter adapter4;

    @Override
    void initViews() {
        super.initViews();
        tvTitle.setText(R.string.college_exam_history);
    }

    @Override
    void setupAdapterItems() {
        (adapter4 = new NewExamAdapter(this) {
            @Override
            public void onJoinExam(ExamPaper paper, int position) {
                // Type 3 papers ignore the tap. Expired attempts (status 4) and papers with
                // showQuestion 1 only show a toast.
                if(paper.getPaperType() != 3){
                    if (paper.getUserPaperStatus() == 4) {
                        showToast(R.string.college_cannot_saw_exam_cause_expired);
                    } else if (paper.getShowQuestion() == 1) {
                        showToast(R.string.college_exam_title_answer_no_see);
                    } else {
                        Bundle extras = new Bundle();
                        extras.putSerializable(ExamPaper.class.getSimpleName(), paper);
                        extras.putBoolean("FLAG_IS_FINISH", !TextUtils.isEmpty(paper.getUserPaperId()));
                        extras.putBoolean("FLAG_INTERVAL", TextUtils.isEmpty(paper.getUserPaperId()));
                        extras.putString("FLAG_TITLE", MyExamFinishedListActivity.this.getString(R.string.college_exam));
                        // With a user paper id, the attempt opens directly in ExamActivity;
                        // without one, the paper page opens with FLAG_IS_FORMAT set.
                        if (!TextUtils.isEmpty(paper.getUserPaperId())) {
                            ActivityLauncher.startActivityInPackage(MyExamFinishedListActivity.this, ExamActivity.class, extras);
                        } else {
                            extras.putBoolean("FLAG_IS_FORMAT", true);
                            ActivityLauncher.openMockPaper(MyExamFinishedListActivity.this, extras);
                        }
                    }
                }
            }
            @Override
            public void onScoreClick(ExamPaper paper, int position) {
                Bundle extras = new Bundle();
                // The key is the paper class's full name, unlike the simple-name key used in the
                // other bundles here.
                extras.putSerializable(paper.getClass().getName(), paper);
                ActivityLauncher.startActivityInPackage(MyExamFinishedListActivity.this, ExamResultActivity.class, extras);
            }
        }).setLimitChances(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1, false));
        recyclerView.setAdapter(adapter4);
    }

    @Override
    protected void setupRecyclerView() {
        // Adapter and list setup both happen in setupAdapterItems.
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        // The page size is fixed at 20. The observer gets this activity as both owner and context,
        // and false for showLoading.
        courseApi.listExams(1, page, 20).compose(ResponseTransformers.responseTransformer())
                .subscribe(new ExamPaperListObserver(this,this, false,page));
    }
}
