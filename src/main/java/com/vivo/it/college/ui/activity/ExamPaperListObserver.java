/*
 * Receives one page of exam papers for the finished-exam list and hands them to that activity's
 * adapter, then asks it to redraw.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.ExamPaper;

import java.util.List;

class ExamPaperListObserver extends PageListMoreActivity.RefreshObserver<List<ExamPaper>> {
    final int page;
    final MyExamFinishedListActivity activity;

    ExamPaperListObserver(MyExamFinishedListActivity activity, final Context context, final boolean showLoading, final int page) {
        // RefreshObserver is an inner class, so its constructor has to be bound to the activity
        // instance.
        activity.super(context, showLoading);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(List<ExamPaper> data) throws Exception {
        if (page == 1) {
            activity.adapter4.clearItems();
        }
        activity.adapter4.addItems(data);
        activity.adapter4.notifyDataSetChanged();
    }
}
