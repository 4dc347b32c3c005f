/*
 * Holds the views of one timeline row: the stage name, time and date, the left column, the line
 * and dot pieces of the timeline, the state and type labels with their tag layouts, and the title,
 * end time, learning time, progress, details and tips texts. The fields are package-private so
 * that NewTimeLineAdapter$TimeLineHolder_ViewBinding can set and clear them directly.
 */
package com.vivo.it.college.ui.adatper;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class NewTimeLineAdapter$TimeLineHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvStageName)
    TextView tvStageName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.rlLeft)
    RelativeLayout rlLeft;
    @BindView(R.id.tvTopLine)
    TextView tvTopLine;
    @BindView(R.id.tvDot)
    TextView tvDot;
    @BindView(R.id.tvBottomLine)
    TextView tvBottomLine;
    @BindView(R.id.rlTimeline)
    RelativeLayout rlTimeline;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvLearningTime)
    TextView tvLearningTime;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    /**
     * StateTag and typeTag are FlowTagLayouts, separate from the plain tvState and tvType labels.
     */
    @BindView(R.id.StateTag)
    FlowTagLayout StateTag;
    @BindView(R.id.typeTag)
    FlowTagLayout typeTag;
    @BindView(R.id.llTimeLine)
    LinearLayout llTimeLine;
    @BindView(R.id.tvTips)
    TextView tvTips;

    /**
     * Passes null to ViewHolder and binds no views itself. The fields are set only through
     * NewTimeLineAdapter$TimeLineHolder_ViewBinding.
     */
    protected NewTimeLineAdapter$TimeLineHolder() {
        super(null);
    }
}
