/*
 * Receives one page of learning records for LearedActivity and writes them into that activity's
 * adapter3. Page 1 replaces the list and later pages append to it.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.ui.adatper.StudyProfileAdapter;

import java.util.List;

class LearningRecordCallback extends PageListMoreActivity.RefreshObserver<List<LearningRecord>> {
    public LearningRecordCallback(LearedActivity activity, Context context, boolean showLoading, int page) {
        // RefreshObserver is an inner class of PageListMoreActivity, so the qualified super call
        // uses the activity as its enclosing instance.
        activity.super(context, showLoading);
        this.activity = activity;
        this.page = page;
    }

    final LearedActivity activity;
    final int page;

    @Override
    public void onSuccess(List<LearningRecord> records) throws Exception {
        if (page == 1) {
            activity.adapter3.clearItems();
        }
        // If a different adapter is attached to the list, adapter3 is put back before the records
        // are added.
        if (activity.recyclerView.getAdapter() instanceof StudyProfileAdapter == false) {
            activity.recyclerView.setAdapter(activity.adapter3);
        }
        activity.adapter3.addItems(records);
        activity.adapter3.notifyDataSetChanged();
    }
}
