/*
 * Applies one page of listTeachers results to TeacherCenterActivity's adapter. It remembers the
 * page it was created for, so page 1 replaces the list and later pages append to it.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class TeacherListCallback extends PageListMoreActivity.RefreshObserver<List<Teacher>> {

    private final TeacherCenterActivity activity;
    private final int page;

    TeacherListCallback(TeacherCenterActivity activity, Context context, boolean showProgressDialog, int page) {
        // The activity supplies the enclosing instance for the inner RefreshObserver.
        activity.super(context, showProgressDialog);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(List<Teacher> msg) throws Exception {
        if (page == 1) {
            activity.teacherAdapter.clearItems();

        }
        // If a placeholder has taken the list's place, the teacher adapter is restored before
        // results are added.
        if (activity.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            activity.recyclerView.setAdapter(activity.teacherAdapter);
        }
        activity.teacherAdapter.addItems(msg);
        activity.teacherAdapter.notifyDataSetChanged();
    }
}
