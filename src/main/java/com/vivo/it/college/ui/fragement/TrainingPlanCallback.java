/*
 * Takes one page of training plans for a TrainingPlanFragment and adds it to the fragment's plan
 * adapter, clearing the list first when the page is 1.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.TrainingPlan;

import java.util.List;

class TrainingPlanCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<TrainingPlan>> {
    final TrainingPlanFragment fragment;
    final int pageIndex;

    TrainingPlanCallback(TrainingPlanFragment fragment, Context mContext, boolean showErrInfo, int pageIndex) {
        // RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so the fragment must be
        // given as its outer instance.
        fragment.super(mContext, showErrInfo);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<TrainingPlan> items) throws Exception {
        if (pageIndex == 1)
            fragment.planAdapter.clearItems();
        // Puts planAdapter back if the list is showing another adapter.
        if (fragment.recyclerView.getAdapter() != fragment.planAdapter)
            fragment.recyclerView.setAdapter(fragment.planAdapter);
        fragment.planAdapter.addItems(items);
        fragment.planAdapter.notifyDataSetChanged();
    }

}
