/*
 * Receives one page of knowledge courses for KnowledgeListFragment: page 1 replaces the list,
 * later pages append, and a placeholder adapter is replaced by knowledgeAdapter before the items
 * are added.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class KnowledgeListSubscriber extends BaseRefreshFragment.RefreshHttpSubscriber<List<Course>> {
    final int pageIndex;
    final KnowledgeListFragment fragment;

    KnowledgeListSubscriber(KnowledgeListFragment fragment, Context context, boolean isShowLoading, int pageIndex) {
        // RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so its constructor must
        // be invoked in this qualified form to bind it to the fragment instance.
        fragment.super(context, isShowLoading);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<Course> data) throws Exception {
        if (pageIndex == 1) {
            fragment.knowledgeAdapter.clearItems();
        }
        if (fragment.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            fragment.recyclerView.setAdapter(fragment.knowledgeAdapter);
        }

        fragment.knowledgeAdapter.addItems(data);
        fragment.knowledgeAdapter.notifyDataSetChanged();
    }
}
