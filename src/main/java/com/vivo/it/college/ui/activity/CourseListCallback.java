/*
 * Fills OnlinePublicCourseListActivity's knowledgeAdapter with one page of courses, reaching into
 * the activity's fields directly. Page 1 clears the old items first, so a refresh or filter change
 * replaces the list, while later pages append.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class CourseListCallback extends PageListMoreActivity.RefreshObserver<List<Course>> {
    final OnlinePublicCourseListActivity activity;
    final int page;

    CourseListCallback(OnlinePublicCourseListActivity activity, Context context, boolean showLoading, int page) {
        activity.super(context, showLoading);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(List<Course> data) throws Exception {
        if (page == 1) {
            activity.knowledgeAdapter.clearItems();
        }

        // Swaps a placeholder adapter for the real one once data arrives.
        if (activity.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            activity.recyclerView.setAdapter(activity.knowledgeAdapter);
        }

        activity.knowledgeAdapter.addItems(data);
        activity.knowledgeAdapter.notifyDataSetChanged();
    }
}
