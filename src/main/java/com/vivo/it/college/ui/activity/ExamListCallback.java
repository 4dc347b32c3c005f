/*
 * Turns one fetched page of mock exam papers into MockListActivity's four stacked sections. Page 1
 * first clears every section, so a refresh replaces the list while later pages append. Each paper
 * goes to the not-started or the finished section depending on whether it has a user paper id. The
 * two section titles are added at most once each.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;

import java.util.List;

class ExamListCallback extends PageListMoreActivity.RefreshObserver<List<ExamPaper>> {
    final MockListActivity owner;
    final int pageIndex;

    ExamListCallback(MockListActivity owner, Context context, boolean loading, int pageIndex) {
        owner.super(context, loading);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<ExamPaper> data) throws Exception {
        if (pageIndex == 1) {
            owner.ongoingTitleAdapter.clearItems();
            owner.notStartedExamAdapter.clearItems();
            owner.lastMockTitleAdapter.clearItems();
            owner.finishedExamAdapter.clearItems();
        }
        if (owner.ongoingTitleAdapter.getItems().size() == 0) {
            owner.ongoingTitleAdapter.addItem(owner.getString(R.string.college_public_course_during));
        }
        owner.ongoingTitleAdapter.notifyDataSetChanged();
        for (ExamPaper examPaper : data) {
            // A null or empty user paper id counts as not started; any non-empty id counts as
            // finished.
            if (TextUtils.isEmpty(examPaper.getUserPaperId())) {
                owner.notStartedExamAdapter.addItem(examPaper);
            } else {
                owner.finishedExamAdapter.addItem(examPaper);
            }
        }

        // The "last mock" title appears only once at least one finished paper exists. The size
        // check keeps later pages from adding it a second time.
        if (owner.finishedExamAdapter.getItems().size() > 0 && owner.lastMockTitleAdapter.getItems().size() == 0) {
            owner.lastMockTitleAdapter.addItem(owner.getString(R.string.college_last_mock_exma));
        }

        owner.ongoingTitleAdapter.notifyDataSetChanged();
        owner.notStartedExamAdapter.notifyDataSetChanged();
        owner.lastMockTitleAdapter.notifyDataSetChanged();
        owner.finishedExamAdapter.notifyDataSetChanged();
    }

}
