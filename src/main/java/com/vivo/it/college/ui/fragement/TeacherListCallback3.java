/*
 * Request callback for one page of teachers in TeacherListFragment3. Page 1 replaces the adapter's
 * rows, later pages append to them, and then the list refreshes.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.Teacher;

import java.util.List;

class TeacherListCallback3 extends BaseRefreshFragment.RefreshHttpSubscriber<List<Teacher>> {
    final TeacherListFragment3 fragment;
    final int pageIndex;
    TeacherListCallback3(TeacherListFragment3 fragment,Context mContext, boolean showErrInfo, int pageIndex) {
        // fragment is the enclosing instance that the inner RefreshHttpSubscriber needs.
        fragment.super(mContext, showErrInfo);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<Teacher> items) throws Exception {
        // Without this clear, reloading from page 1 would add its teachers after the old ones.
        if(pageIndex==1)
            fragment.teacherAdapter.clearItems();
        fragment.teacherAdapter.addItems(items);
        fragment.teacherAdapter.notifyDataSetChanged();
    }
}
