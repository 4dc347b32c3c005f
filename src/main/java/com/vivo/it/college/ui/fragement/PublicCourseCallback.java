/*
 * Applies a page of elective courses to PublicCourseFragment: page 1 clears the adapter first so a
 * reload replaces the list, later pages append, and a placeholder adapter on the list is replaced
 * by the real one.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

/**
 * 选修课回调
 */
class PublicCourseCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<PublicCourseDetail>> {
    final PublicCourseFragment fragment;

    final int pageNum;

    PublicCourseCallback(PublicCourseFragment f, Context c, boolean progress, int page) {
        // Qualified super call: the base subscriber is an inner class of BaseRefreshFragment and
        // needs the fragment as its outer instance.
        f.super(c, progress);
        fragment = f;
        pageNum = page;
    }

    @Override
    public void onSuccess(List<PublicCourseDetail> courses) throws Exception {
        if (pageNum == 1) {
            fragment.adapter.clearItems();
        }
        if(fragment.recyclerView.getAdapter() instanceof PlaceholderAdapter){
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        fragment.adapter.addItems(courses);
        fragment.adapter.notifyDataSetChanged();
    }
}
