/*
 * Receives the result of TeacherDetailsActivity's zipped load and pushes the activity's section
 * list into its composite adapter.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

class DetailsRefreshCallback extends PageListMoreActivity.RefreshObserver<Boolean> {

    private final TeacherDetailsActivity activity;

    DetailsRefreshCallback(TeacherDetailsActivity activity, Context context, boolean showProgressDialog) {
        // RefreshObserver is an inner class of PageListMoreActivity, so the activity is passed as
        // its enclosing instance.
        activity.super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean msg) throws Exception {
        activity.adapter.setAdapters(activity.dataItems);
    }

}
