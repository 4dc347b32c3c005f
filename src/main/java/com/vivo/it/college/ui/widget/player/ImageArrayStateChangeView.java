/*
 * Reuses DocumentStateChangeView's layout and time labels but points the open button at
 * ImageArrayActivity. It passes the list from config.getImgArrays() and the screen height along
 * with the usual item details.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.ui.activity.ImageArrayActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ScreenUtils;

public class ImageArrayStateChangeView extends DocumentStateChangeView {

    public ImageArrayStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Replaces the listener set by the superclass, so both taps and onPlayerStart's
        // callOnClick reach this class's onOpenClick instead of the core check.
        openButton.setOnClickListener(v -> onOpenClick(v));
    }

    /**
     * This method is private, so it shadows the superclass method rather than overriding it. There
     * is no core check here, and the activity is always started.
     */
    private void onOpenClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("attachUrl", config.getPlayUrl());
        if (!TextUtils.isEmpty(config.getSourceFileName())) {
            bundle.putString("attachName", config.getSourceFileName());
        } else if (!TextUtils.isEmpty(config.getFileName())) {
            bundle.putString("attachName", config.getFileName());
        } else {
            bundle.putString("attachName", config.getName());
        }
        if (!TextUtils.isEmpty(config.getTitle())) {
            bundle.putString("attachDisplayName", config.getTitle());
        }
        bundle.putLong("attachSize", config.getFileSize());
        bundle.putBoolean("attachLearn", config.isLearned());
        bundle.putLong("attachId", config.getFileId());
        bundle.putLong("courseId", config.getId());
        bundle.putInt("courseDuration", config.getDuration());
        bundle.putInt("courseLearned", config.getTotalLearningDuration());
        bundle.putStringArrayList("FLAG_LIST_PICS", config.getImgArrays());
        bundle.putSerializable("userTrainingNodeId", config.getUserTrainingNodeId());
        bundle.putSerializable("completeStatus", config.getCompleteStatus());

        // The screen height from ScreenUtils is passed under the key "height".
        bundle.putInt("height", ScreenUtils.getScreenHeight(activity));
        ActivityLauncher.startActivityInPackage(activity, ImageArrayActivity.class, bundle);
    }
}
