/*
 * Handles a full project reload for ProjectDetailsActivity: it stores the fetched project on the
 * activity, rebuilds the adapter stack from it and redraws the list.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.Project;

class ProjectLoadCallback extends PageListMoreActivity.RefreshObserver<Project> {

    final ProjectDetailsActivity owner;

    ProjectLoadCallback(ProjectDetailsActivity activity, Context context, boolean flag) {
        // Qualified superclass construction, needed because RefreshObserver is an inner class of
        // PageListMoreActivity and must be bound to an instance.
        activity.super(context, flag);
        owner=activity;
    }

    @Override
    public void onSuccess(Project project) throws Exception {
        owner.project = project;
        // Clearing first keeps setupAdapterItems from appending a second set of adapters.
        owner.dataItems.clear();
        owner.setupAdapterItems();
        owner.adapter.setAdapters(owner.dataItems);
        owner.adapter.notifyDataSetChanged();
    }
}
