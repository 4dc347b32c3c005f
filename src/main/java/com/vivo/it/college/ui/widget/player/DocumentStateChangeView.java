/*
 * Displays a course item inside the player area, using a layout with an open button, a back area
 * and two learning-time labels. The constructor inflates the layout and passes it to initViews,
 * which wires the open button to onOpenClick and the back area to finishing the host activity.
 * onOpenClick picks a file name, checks LearningApp.x5CoreLoaded unless the name has an image
 * extension, and then either shows a dialog that leads to InstallTbsCoreActivity or starts
 * AttachInfoActivity with the item's details from config. The player drives the rest:
 * onPlayerStart opens unlearned items automatically, and onPlayerProgress refreshes the time
 * labels.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.it.college.utils.ExtraKeys;

import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.ui.activity.AttachInfoActivity;
import com.vivo.it.college.ui.activity.InstallTbsCoreActivity;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.FileUtils;

import java.util.Arrays;
import java.util.List;

public class DocumentStateChangeView extends IPlayerStateChange implements ExtraKeys {

    private TextView topLeftTimeView;
    private TextView topRightTimeView;
    protected TextView openButton;
    private RelativeLayout backLayout;

    /**
     * initViews is called from here, before any subclass constructor body runs, so a subclass
     * override of initViews can rely only on fields set by IPlayerStateChange.
     */
    public DocumentStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
        //inflate View
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes this frame's child.
        View view = inflater.inflate(R.layout.college_frame_document_state_change, this, false);
        addView(view);
        initViews(view);
    }

    /**
     * The first character is dropped whenever the extension is longer than one character, so
     * ".png" compares as "png". getFileExtension lower-cases, so "JPG" counts as an image too.
     */
    private boolean isImageFile(String name) {
        String suffix = FileUtils.getFileExtension(name);
        if (suffix.length() > 1) {
            suffix = suffix.substring(1);
        }
        List<String> types = Arrays.asList("bmp", "jpg", "jpeg", "png");
        if (types.contains(suffix)) {
            return true;
        }
        return false;
    }

    private void onOpenClick(View view) {
        // The name is taken from the source file name, then the file name, then the name. For
        // example, an empty source name and a file name "notes.docx" give "notes.docx", which
        // fails the image test, so the dialog appears whenever the flag is false.
        String name = "";
        if (!TextUtils.isEmpty(config.getSourceFileName())) {
            name = config.getSourceFileName();
        } else if (!TextUtils.isEmpty(config.getFileName())) {
            name = config.getFileName();
        } else {
            name = config.getName();
        }
        // Image names skip the core check. Every other name needs LearningApp.x5CoreLoaded to be
        // true before AttachInfoActivity is started.
        if (!LearningApp.x5CoreLoaded && !isImageFile(name)) {
            showOpenFailDialog();
            return;
        }
        // The extras use the same name order as above. attachDisplayName is added only when a
        // title exists, so the receiving activity has to handle its absence.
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

    private void onBackClick(View view) {
        activity.finish();
    }


    /**
     * The dialog cannot be cancelled and its left button is hidden, so the only way forward is the
     * right button, which starts InstallTbsCoreActivity.
     */
    private void showOpenFailDialog() {
        PublicDialog dialog = new PublicDialog(activity);
        dialog.setTitle(R.string.college_open_doc_faild_title);
        dialog.setContent(R.string.college_open_doc_faild_content);
        dialog.setCancelable(false);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivity(activity, InstallTbsCoreActivity.class);
            }
        });
        dialog.show();
    }

    @Override
    public void onPlayerStart(VCollegePlayer player) {
        if (!config.isLearned()) {
            openButton.callOnClick();
        }
    }

    @Override
    public void onPlayerComplete(VCollegePlayer player) throws Exception {

    }

    @Override
    public void onPlayerStop(VCollegePlayer player) {

    }

    @Override
    public void onPlayerProgress(VCollegePlayer player) {
        updateTime(player);
    }

    @Override
    public void updateTime(VCollegePlayer player) {
        // The labels are hidden only for an unlearned item with zero progress. The left label is
        // capped at the duration: 90 learned against a duration of 60 shows 60 and 60, while 30
        // against 60 shows 30 and 60.
        if (!config.isLearned() && config.getLearningProgress() == 0) {
            topLeftTimeView.setVisibility(GONE);
            topRightTimeView.setVisibility(GONE);
        } else {
            topLeftTimeView.setVisibility(VISIBLE);
            topRightTimeView.setVisibility(VISIBLE);
            if (config.getTotalLearningDuration() < config.getDuration()) {
                topLeftTimeView.setText(DateFormatUtils.formatDuration(activity, config.getTotalLearningDuration()) + " |");
                topRightTimeView.setText(" " + DateFormatUtils.formatDuration(activity, config.getDuration()));
            } else {
                topLeftTimeView.setText(DateFormatUtils.formatDuration(activity, config.getDuration()) + " |");
                topRightTimeView.setText(" " + DateFormatUtils.formatDuration(activity, config.getDuration()));
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onSeek(int progress) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * This method is protected so subclasses can call it and then replace the open button's
     * listener. Every id looked up here must exist in the inflated layout.
     */
    protected void initViews(View view) {
        openButton = view.findViewById(R.id.tv_open);
        topLeftTimeView = view.findViewById(R.id.tv_top_left_time);
        topRightTimeView = view.findViewById(R.id.tv_top_right_time);
        backLayout = view.findViewById(R.id.rlBack);
        openButton.setOnClickListener(v -> {
            onOpenClick(v);
        });
        backLayout.setOnClickListener((View v) -> {
            onBackClick(v);
        });

    }
}
