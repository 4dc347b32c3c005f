/*
 * Fallback overlay whose only control is a back button that finishes the hosting activity. Every
 * player callback is empty, so playback gets no extra screens, buttons or state from it.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.PlayerConfig;

public class DefaultStateChangeView extends IPlayerStateChange {

    private RelativeLayout backLayout;


    /**
     * Inflates the default layout with attachToRoot false, adds it itself, then wires the back
     * button in bindViews; the layout must contain rlBack.
     */
    public DefaultStateChangeView(Context context, PlayerConfig config) {
        super(context, config);
        View view = LayoutInflater.from(context).inflate(R.layout.college_frame_default_state_change, this, false);
        addView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        backLayout = view.findViewById(R.id.rlBack);
        backLayout.setOnClickListener(view1 -> onBackClick(view1));
    }

    @Override
    public void onPlayerStart(VCollegePlayer videoPlayer) {

    }

    private void onBackClick(View view) {
        activity.finish();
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
    public void onBackPressed() {

    }

    @Override
    public void onSeek(int seek) {

    }

    @Override
    public void onDestroy() {

    }
}
