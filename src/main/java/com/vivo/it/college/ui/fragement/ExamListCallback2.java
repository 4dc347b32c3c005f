/*
 * Request callback for one page of exam papers in ExamListFragment2. Page 1 clears both adapters
 * first, a header row is added if none is present, and the page's papers are appended to
 * examAdapter before both adapters refresh. An EmptyException only ends the refresh.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.bean.exception.EmptyException;

import java.util.List;

class ExamListCallback2 extends BaseRefreshFragment.RefreshHttpSubscriber<List<ExamPaper>> {
    final ExamListFragment2 owner;
    final int pageIndex;
    ExamListCallback2(ExamListFragment2 owner, Context context, boolean showDialog, int pageIndex) {
        // Qualified super call: RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so
        // it needs the owner fragment as its enclosing instance.
        owner.super(context, showDialog);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void handleError(Throwable e) {
        // An empty result ends the refreshing state instead of going through the parent's error
        // handling; any other error goes to the parent.
        if (e instanceof EmptyException) {
            owner.finishRefreshing();
        } else {
            super.handleError(e);
        }
    }

    @Override
    public void onSuccess(List<ExamPaper> examPapers) throws Exception {
        if (pageIndex == 1) {
            owner.headerAdapter.clearItems();
            owner.examAdapter.clearItems();
        }
        // The header is added only while the header list is empty, so later pages do not repeat
        // it.
        if (owner.headerAdapter.getItems().size() == 0) {
            owner.headerAdapter.addItem(owner.getString(R.string.college_public_course_during));
        }

        owner.headerAdapter.notifyDataSetChanged();

        for (ExamPaper exam : examPapers) {
            owner.examAdapter.addItem(exam);
        }
        owner.headerAdapter.notifyDataSetChanged();

        owner.examAdapter.notifyDataSetChanged();
    }
}
