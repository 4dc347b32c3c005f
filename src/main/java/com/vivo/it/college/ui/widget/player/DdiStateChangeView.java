/*
 * Overlay that opens a course in DdiActivity instead of playing it: its open button passes the
 * config's play URL, course id and title, and its back button finishes the hosting activity. Every
 * player callback except onPlayerStart is empty. onPlayerStart clicks the open button itself for
 * unlearned courses, so only learned ones wait for a tap.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.ui.activity.DdiActivity;
import com.vivo.it.college.utils.ActivityLauncher;

public class DdiStateChangeView extends IPlayerStateChange {

    private RelativeLayout backLayout;
    private TextView openText;

    public DdiStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
        // Reuses the Central Europe layout, so bindViews depends on that layout's tv_open and
        // rlBack ids.
        View view = LayoutInflater.from(context).inflate(R.layout.college_frame_central_europe_state_change, this, false);
        addView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        openText = view.findViewById(R.id.tv_open);

        backLayout = view.findViewById(R.id.rlBack);

        openText.setOnClickListener(view1 -> onOpenClick(view1));

        backLayout.setOnClickListener(view1 -> onBackClick(view1));
    }


    private void onOpenClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", config.getPlayUrl());
        bundle.putLong("courseId", config.getId());
        // Unlike the Central Europe overlay, it also passes the course title, under FLAG_TITLE.
        bundle.putString("FLAG_TITLE", config.getTitle());
        ActivityLauncher.startActivityInPackage(activity, DdiActivity.class, bundle);
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    /**
     * The open button's listener is already set in the constructor, so this click launches
     * DdiActivity at once for unlearned courses.
     */
    @Override
    public void onPlayerStart(VCollegePlayer videoPlayer) {
        if (!config.isLearned()) {
            openText.callOnClick();
        }
    }

    @Override
    public void onPlayerComplete(VCollegePlayer videoPlayer) throws Exception {

    }

    @Override
    public void onPlayerProgress(VCollegePlayer videoPlayer) {

    }

    @Override
    public void onPlayerStop(VCollegePlayer videoPlayer) {

    }

    @Override
    public void updateTime(VCollegePlayer videoPlayer) {

    }

    @Override
    public void onSeek(int seek) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {

    }
}
