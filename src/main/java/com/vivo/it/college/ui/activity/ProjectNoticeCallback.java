/*
 * Handles a notice refresh for ProjectDetailsActivity: it copies just the fetched unread-notice
 * count into the activity's current project and redraws the info card.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.Project;

class ProjectNoticeCallback extends PageListMoreActivity.RefreshObserver<Project> {

    final ProjectDetailsActivity owner;

    ProjectNoticeCallback(ProjectDetailsActivity activity, Context context, boolean flag) {
        activity.super(context, flag);
        owner=activity;
    }

    @Override
    public void onSuccess(Project project) throws Exception {
        // Requires owner.project and owner.projectInfoAdapter to be set already, that is, a
        // project was loaded or passed in at launch.
        owner.project.setNoticeUnReadCount(project.getNoticeUnReadCount());
        owner.projectInfoAdapter.notifyDataSetChanged();
    }
}
