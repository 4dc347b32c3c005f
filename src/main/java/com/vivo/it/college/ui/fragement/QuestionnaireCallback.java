/*
 * Applies a fetched page of questionnaires to QuestionnaireFragment2; page 1 clears the adapter so
 * a reload replaces the list, while later pages append to it.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.Questionnaire;

import java.util.List;

class QuestionnaireCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<Questionnaire>> {
    final QuestionnaireFragment2 fragment;

    final int pageNum;

    QuestionnaireCallback(QuestionnaireFragment2 f, Context c, boolean progress, int page) {
        // The base subscriber is an inner class of BaseRefreshFragment, so the fragment supplies
        // its enclosing instance.
        f.super(c, progress);
        fragment = f;
        pageNum = page;
    }

    @Override
    public void onSuccess(List<Questionnaire> questionnaires) throws Exception {
        if (pageNum == 1) {
            fragment.adapter.clearItems();
        }
        // The adapter is reattached only when another one (a placeholder) is set, before the
        // items are added.
        if (fragment.recyclerView.getAdapter() != fragment.adapter) {
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        fragment.adapter.addItems(questionnaires);
        fragment.adapter.notifyDataSetChanged();
    }
}
