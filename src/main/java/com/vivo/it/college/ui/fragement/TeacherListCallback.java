/*
 * Receives one page of teacher results for TeacherListFragment2 and writes them into its adapter.
 * Page 1 replaces the current items and later pages are appended. If a PlaceholderAdapter is
 * showing, the real teacherAdapter is put back first.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class TeacherListCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<Teacher>> {
    final TeacherListFragment2 fragment;
    final int page;

    TeacherListCallback(TeacherListFragment2 fragment, Context context, boolean mIsDialog, int page) {
        // RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so its constructor needs
        // this qualified form to name the enclosing fragment instance.
        fragment.super(context, mIsDialog);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(List<Teacher> teachers) throws Exception {
        if (page == 1) {
            fragment.teacherAdapter.clearItems();
        }
        if (fragment.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            fragment.recyclerView.setAdapter(fragment.teacherAdapter);
        }
        fragment.teacherAdapter.addItems(teachers);
        fragment.teacherAdapter.notifyDataSetChanged();
    }
}
