package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.ExamPaper;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

/**
 * Puts one page of papers into the activity's QuestionBankAdapter.
 */
class OrderPracticeListCallback extends PageListMoreActivity.RefreshObserver<List<ExamPaper>> {
    final OrderPracticeListActivity activity;
    final int page;


    OrderPracticeListCallback(OrderPracticeListActivity activity, Context context, boolean showLoading, int page) {
        activity.super(context, showLoading);
        this.activity=activity;
        this.page=page;
    }

    @Override
    public void onSuccess(List<ExamPaper> data) throws Exception {
        // Page 1 replaces the list and later pages append to it.
        if (page == 1) {
            activity.bankAdapter.clearItems();
        }

        // A placeholder adapter is swapped back to the real adapter before items are added.
        if (activity.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            activity.recyclerView.setAdapter(activity.bankAdapter);
        }

        activity.bankAdapter.addItems(data);
        activity.bankAdapter.notifyDataSetChanged();
    }
}
