/*
 * Receives each page of enrollments requested by TrainingEntrollListActivity.loadPage and writes
 * it into the owner's adapter7. Page 1 clears the list first and later pages append. The adapter
 * is reattached if the RecyclerView currently holds some other one.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.ui.adatper.PublicCourseAdapter2;

import java.util.List;

class TrainingEntrollListCallback extends PageListMoreActivity.RefreshObserver<List<PublicCourseDetail>> {

    final TrainingEntrollListActivity owner;
    final int page;

    TrainingEntrollListCallback(TrainingEntrollListActivity owner, Context context, boolean showLoading, int page) {
        // RefreshObserver is an inner class of PageListMoreActivity, so it needs an enclosing
        // instance; owner.super supplies the activity for that role.
        owner.super(context, showLoading);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onSuccess(List<PublicCourseDetail> allMessageDetails) throws Exception {

        if (page == 1) {
            owner.adapter7.clearItems();
        }
        if (!(owner.recyclerView.getAdapter() instanceof PublicCourseAdapter2)) {
            owner.recyclerView.setAdapter(owner.adapter7);
        }
        owner.adapter7.addItems(allMessageDetails);
        owner.adapter7.notifyDataSetChanged();

    }
}
