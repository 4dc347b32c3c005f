/*
 * Shows a permission message and an apply button, choosing their text from applicationStatus.
 * Status 1 shows both messages and an apply prompt, and status 2 shows only the applying note and
 * a view-details button. Any other value blanks the texts and leaves visibility as the layout
 * defines it. The back area finishes the host activity, the apply button hands off to the caller's
 * OnApplyClickListener, and every player callback is empty.
 */
package com.vivo.it.college.ui.widget.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.PlayerConfig;
import com.vivo.it.college.utils.LogUtils;

/**
 * 视频播放没有权限查看的view
 */

public class NoPermissionStateChangeView extends IPlayerStateChange {

    public NoPermissionStateChangeView(Context context, PlayerConfig config, int applicationStatus, OnApplyClickListener clickListener) {
        super(context, config);
        //inflate View
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.college_frame_no_permission_state_change, this, false);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvSubMessage = view.findViewById(R.id.tvSubMessage);

        RelativeLayout rlBack = view.findViewById(R.id.rlBack);
        LogUtils.verbose("NewOnlineCourseFrag", "NoPermissionStateChangeView  applicationStatus = " + applicationStatus);
        // Only 1 and 2 set visibility; for other values the layout's default visibility is kept,
        // with empty text.
        if (applicationStatus == 1) {
            tvMessage.setVisibility(VISIBLE);
            tvSubMessage.setVisibility(VISIBLE);
            tvMessage.setText(context.getString(R.string.college_course_no_permission_tip));
            tvSubMessage.setText(context.getString(R.string.college_course_apply_read_permission_tip));
        } else if (applicationStatus == 2) {
            tvMessage.setVisibility(GONE);
            tvSubMessage.setVisibility(VISIBLE);
            tvSubMessage.setText(context.getString(R.string.college_course_applying_tips));
        } else {
            tvMessage.setText("");
            tvSubMessage.setText("");
        }
        rlBack.setOnClickListener((View v) -> {
            onBackClick(v);
        });
        TextView tvApply = view.findViewById(R.id.tv_apply);
        if (applicationStatus == 1) {
            tvApply.setVisibility(VISIBLE);
            tvApply.setText(context.getString(R.string.college_course_apply_read_permission));
        } else if (applicationStatus == 2) {
            tvApply.setVisibility(VISIBLE);
            tvApply.setText(context.getString(R.string.college_course_view_apply_detail));
        } else {
            tvApply.setText("");

        }

        // The same callback fires for every status, so the listener must tell applying from
        // viewing details on its own. A null listener leaves the button doing nothing.
        tvApply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onApplyClick();
                }
            }
        });

        addView(view);
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    @Override
    public void onPlayerStart(VCollegePlayer player) {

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

    /**
     * Lets the creator react to the apply button. It is called without arguments, so the
     * implementer has to keep the status itself.
     */
    public interface OnApplyClickListener {

        void onApplyClick();
    }
}
