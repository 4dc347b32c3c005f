/*
 * Takes one page of learning records for ScoreDetailsActivity and puts them into that activity's
 * adapter, making the list, history label and cover layout visible. A new instance is built for
 * each page request, and the page number it keeps decides whether the earlier rows are dropped
 * first.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.view.View;

import com.vivo.it.college.bean.LearningRecord;

import java.util.List;

class RecordsCallback extends PageListMoreActivity.RefreshObserver<List<LearningRecord>> {
    final ScoreDetailsActivity acc;
    final int page;

    RecordsCallback(ScoreDetailsActivity action, Context context, boolean dialog, int p) {
        // RefreshObserver is an inner class of PageListMoreActivity, so the activity is passed as
        // the enclosing instance through the qualified super call.
        action.super(context, dialog);
        acc = action;
        page = p;
    }

    @Override
    public void onSuccess(List<LearningRecord> records) throws Exception {
        acc.recyclerView.setVisibility(View.VISIBLE);
        // Page 1 starts a fresh list. Page 2 and later pages are appended after the rows already
        // shown.
        if (page == 1) {
            acc.adapter.clearItems();
        }
        acc.historyText.setVisibility(View.VISIBLE);
        acc.coverLayout.setVisibility(View.VISIBLE);
        acc.adapter.addItems(records);
        acc.adapter.notifyDataSetChanged();
    }
}
