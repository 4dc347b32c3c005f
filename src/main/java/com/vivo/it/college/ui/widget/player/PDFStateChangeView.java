/*
 * Reuses DocumentStateChangeView's layout and time labels, but routes the open button straight to
 * AttachInfoActivity with the item's details and no core check.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.ui.activity.AttachInfoActivity;
import com.vivo.it.college.utils.ActivityLauncher;

public class PDFStateChangeView extends DocumentStateChangeView {

    public PDFStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Overwrites the superclass listener, so both taps and onPlayerStart's auto-open of
        // unlearned items use this class's onOpenClick.
        openButton.setOnClickListener(v -> {
            onOpenClick(v);
        });
    }

    /**
     * This method is private and separate from the superclass method of the same name. Apart from
     * skipping the core check, its extras match DocumentStateChangeView's.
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
        bundle.putSerializable("userTrainingNodeId", config.getUserTrainingNodeId());
        bundle.putSerializable("completeStatus", config.getCompleteStatus());
        ActivityLauncher.startActivityInPackage(activity, AttachInfoActivity.class, bundle);
    }
}
