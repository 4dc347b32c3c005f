/*
 * Shows an item whose play URL opens in LinkWebActivity, with a learn button, a source label built
 * from config.getAuthName() and a back area. Tapping the button, or onPlayerStart clicking it,
 * either opens the page directly or first shows a reminder dialog, depending on
 * config.getExtCourseReminder(). In the dialog the user can tick a remind option. If it is ticked,
 * confirming sends a request through the log API, sets the flag in config to 1 and then opens the
 * page, so later clicks on the same config skip the dialog.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.it.college.utils.ExtraKeys;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.http.ApiClients;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.LinkWebActivity;
import com.vivo.it.college.ui.widget.PublicDialog;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class LinkWebStateChangeView extends IPlayerStateChange implements ExtraKeys {
    private TextView openButton;
    private TextView sourceView;
    private RelativeLayout backLayout;

    public LinkWebStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
        //inflate View
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated detached and then added, so initViews works on this frame's
        // child.
        View view = inflater.inflate(R.layout.college_frame_central_europe_state_change, this, false);
        addView(view);
        initViews(view);
    }

    private void initViews(View view) {
        openButton = view.findViewById(R.id.tv_open);
        sourceView = view.findViewById(R.id.tvSource);
        openButton.setText(R.string.college_lear_course);
        backLayout = view.findViewById(R.id.rlBack);
        // The author name is formatted into the college_course_resource string.
        sourceView.setText(activity.getResources().getString(R.string.college_course_resource, config.getAuthName()));
        openButton.setOnClickListener((View v) -> {
            onOpenClick(v);
        });
        backLayout.setOnClickListener((View v) -> {
            onBackClick(v);
        });
    }

    private void onOpenClick(View view) {
        // A value of 0 shows the dialog first; any other value opens the page directly.
        if (config.getExtCourseReminder() == 0) {
            showReminderDialog();
        } else {
            openLinkPage();
        }

    }

    private void onBackClick(View view) {
        activity.finish();
    }

    /**
     * The item extras use the same name order as the document views: source file name, then file
     * name, then name.
     */
    private void openLinkPage() {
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

        // The URL is sent twice, as WEB_URL and as attachUrl in the copied bundle. WEB_TITLE is
        // empty and IGNORE_PARAMS is true, and the activity is started with startActivity rather
        // than ActivityLauncher.
        Intent intent = new Intent(activity, LinkWebActivity.class);
        intent.putExtra("WEB_URL", config.getPlayUrl());
        intent.putExtra("WEB_TITLE", "");
        intent.putExtras(bundle);
        intent.putExtra("IGNORE_PARAMS", true);
        activity.startActivity(intent);
    }


    /**
     * tvRemind in the tips layout works as a checkbox through its selected state, which each click
     * toggles.
     */
    private void showReminderDialog() {
        PublicDialog dialog = new PublicDialog(activity);
        dialog.setTitle(R.string.college_course_link_tips_title);
        View childView = LayoutInflater.from(activity).inflate(R.layout.college_dialog_link_tips, null);
        View remindView = childView.findViewById(R.id.tvRemind);
        remindView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remindView.setSelected(!remindView.isSelected());
            }
        });
        dialog.setContent(childView);

        // These casts require the divider's and the content view's layout params to be
        // RelativeLayout.LayoutParams; any other type throws ClassCastException.
        RelativeLayout.LayoutParams viewDivider = (RelativeLayout.LayoutParams) dialog.getViewDivider().getLayoutParams();
        viewDivider.topMargin = DisplayMetricsUtil.dip2px(activity, 10f);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialog.getContentView().getLayoutParams();
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = DisplayMetricsUtil.dip2px(activity, 10f);
        dialog.getContentView().setPadding(0, 0, 0, 0);
        dialog.setRightButton(R.string.college_continue_view);
        dialog.showDialog();
        dialog.setRightButtonClick(new PublicDialog.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the option is ticked, sourceFrom 0 marks the course by config.getId() and any
                // other value marks the chapter by config.getChapterId(). Only the success
                // callback updates config and opens the page. If it is not ticked, the page opens
                // without a request and the flag stays 0.
                if (remindView.isSelected()) {
                    (config.getSourceFrom() == 0
                            //标记为课程方
                            ? ApiClients.getLogApi().updateOnlineCourseReminder(config.getId())
                            //标记为章节方
                            : ApiClients.getLogApi().updateSeriesCourseReminder(config.getChapterId()))
                            .compose(ResponseTransformers.responseTransformer())
                            .subscribe(new LoadingSubscriber<String>() {
                                @Override
                                public void onSuccess(String response) throws Exception {
                                    config.setExtCourseReminder(1);
                                    openLinkPage();
                                }
                            });

                } else {
                    openLinkPage();
                }
            }
        });
    }


    @Override
    public void onPlayerStart(VCollegePlayer player) {
        // Unlike the document view, this clicks whatever the learned state, so the dialog or the
        // link page appears as soon as playback starts.
        openButton.callOnClick();
    }

    @Override
    public void onPlayerComplete(VCollegePlayer player) throws Exception {

    }

    @Override
    public void onPlayerStop(VCollegePlayer player) {

    }

    @Override
    public void onPlayerProgress(VCollegePlayer player) {

    }

    @Override
    public void updateTime(VCollegePlayer player) {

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
}
