/*
 * Shows one training project as a header row: title, date range, manager, member count and notice
 * counters. onBindViewHolder fills the holder from the Project at the position and attaches
 * lambdas that hold it. Those lambdas call openNoticeList, openMemberList or shareProject. The
 * first two start activities with project data in a Bundle; shareProject opens a share sheet
 * through the inherited activity. Every position uses the same row layout.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import share.sheet.WebLinkSheetListener;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.ui.activity.ProjectMemberListActivity;
import com.vivo.it.college.ui.activity.ProjectNoticeListActivity;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

public class NewJobPlanTitleAdapter extends BaseListAdapter<Project, NewJobPlanTitleAdapter.NewJobPlanTitleHolder> {
    private boolean titleSelected;

    public NewJobPlanTitleAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    private void openNoticeList(Project project, View view) {
        Bundle bundle = new Bundle();
        // The bundle key is the project's simple class name, so the receiving activity must read
        // the Project back under that same key.
        bundle.putSerializable(project.getClass().getSimpleName(), project);
        ActivityLauncher.startActivityInPackage(this.activity, ProjectNoticeListActivity.class, bundle);
    }

    private void openMemberList(Project project, View view) {
        Bundle bundle = new Bundle();
        // The member list receives only the training project id, under FLAG_NODE_ID.
        bundle.putLong("FLAG_NODE_ID", project.getTrainingProjectId());
        ActivityLauncher.startActivityInPackage(this.activity, ProjectMemberListActivity.class, bundle);
    }

    private void shareProject(Project project, View view) {
        // The record is sent before the install check, so it is sent even when no share sheet
        // opens.
        RecordUtils.submitRecord(null, null, 1, null, project.getTrainingProjectId(), 1);
        // Sharing needs one of the supported messaging apps installed
        if (DeviceInfo.getInstance().isAppInstalled(this.activity, "com.tencent.mm") || DeviceInfo.getInstance().isAppInstalled(this.activity, "com.sie.mp")) {
            // The share listener gets the project id, the PROJECT_DETAIL_SIGN tag, and the
            // project's cover URL, name and part3() value.
            BottomSheetDialogUtils.createShareBottomSheet(this.activity, new WebLinkSheetListener(this.activity, project.getTrainingProjectId(), "PROJECT_DETAIL_SIGN", project.getCoverUrl(), project.getName(), project.part3())).show();
        } else {
            showToast(R.string.college_no_app_install);
        }
    }

    @Override
    public void onBindViewHolder(NewJobPlanTitleHolder holder, int position) {
        Project project = items.get(position);
        holder.tvTitle.setText(project.getName());
        holder.tvTitle.setSelected(titleSelected);
        // Start and end times are epoch milliseconds, turned into Dates for the range formatter.
        holder.tvTranningDuration.setText(activity.getString(R.string.college_project_cycle) + " : "
                + TimeUtils.formatDateRangeWithMinutes(activity, new Date(project.getStartTime()), new Date(project.getEndTime())));
        if (!TextUtils.isEmpty(project.getManagerUserName())) {
            holder.tvTranningManager.setVisibility(View.VISIBLE);
            // Example: manager name A with org B gives "… : A(B)". An empty org leaves "… : A",
            // and an empty name hides the line.
            holder.tvTranningManager.setText(activity.getString(R.string.college_project_manager) + " : "
                    + project.getManagerUserName()
                    + (TextUtils.isEmpty(project.getManagerBelongToOrg()) ? "" : "(" + project.getManagerBelongToOrg() + ")"));
        } else {
            holder.tvTranningManager.setVisibility(View.GONE);
        }
        holder.tvMember.setText(activity.getString(R.string.college_project_group_members) + " : "
                + activity.getString(R.string.college_many_people, project.getMemberCount()));
        // An unread count of zero hides the badge with INVISIBLE, which keeps its space. Any other
        // count is shown as plain text.
        if (project.getNoticeUnReadCount() == 0) {
            holder.tvProjectNoticeCount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvProjectNoticeCount.setVisibility(View.VISIBLE);
            holder.tvProjectNoticeCount.setText("" + project.getNoticeUnReadCount());
        }
        // The lambdas hold this row's project, so they are reattached on each bind to follow
        // recycling.
        holder.llProjectNoticeCount.setOnClickListener(view -> openNoticeList(project, view));
        holder.tvMember.setOnClickListener(view -> openMemberList(project, view));
        if (project.getNoticeUnReadCount() == 0) {
            holder.tvProjectNoticeCount.setVisibility(View.INVISIBLE);
        } else {
            holder.tvProjectNoticeCount.setVisibility(View.VISIBLE);
            holder.tvProjectNoticeCount.setText("" + project.getNoticeUnReadCount());
        }
        // A total notice count of zero removes the whole notice entry, badge and click target,
        // with GONE.
        if (project.getNoticeCount() == 0) {
            holder.llProjectNoticeCount.setVisibility(View.GONE);
        } else {
            holder.llProjectNoticeCount.setVisibility(View.VISIBLE);
        }
        holder.ivShare.setOnClickListener(view -> shareProject(project, view));
    }

    @Override
    public NewJobPlanTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; getItemViewType returns this layout id for every position.
        return new NewJobPlanTitleHolder(inflater.inflate(R.layout.college_item_new_job_plan_title, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_new_job_plan_title;
    }

    /**
     * Fields are package-private so the binding class in this package can fill them.
     */
    public static class NewJobPlanTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivShare)
        ImageView ivShare;
        @BindView(R.id.llProjectManager)
        LinearLayout llProjectManager;
        @BindView(R.id.llProjectNoticeCount)
        LinearLayout llProjectNoticeCount;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;
        @BindView(R.id.tvMember)
        TextView tvMember;
        @BindView(R.id.tvProjectNoticeCount)
        TextView tvProjectNoticeCount;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvTranningDuration)
        TextView tvTranningDuration;
        @BindView(R.id.tvTranningManager)
        TextView tvTranningManager;

        public NewJobPlanTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
