/*
 * Applies a page of exam papers to ExamListFragment: page 1 empties the adapter so a refresh
 * replaces the list, later pages append, and a placeholder adapter on the list is swapped back out
 * first.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class ExamListCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<ExamPaper>> {
    final ExamListFragment fragment;

    final int pageNum;

    ExamListCallback(ExamListFragment f, Context c, boolean progress, int page) {
        // RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so the fragment is given
        // as its enclosing instance.
        f.super(c, progress);
        fragment = f;
        pageNum = page;
    }

    @Override
    public void onSuccess(List<ExamPaper> examPapers) {
        if (pageNum == 1) {
            fragment.adapter.clearItems();
        }
        if (fragment.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        fragment.adapter.addItems(examPapers);
        fragment.adapter.notifyDataSetChanged();
    }
}
