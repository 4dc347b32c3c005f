/*
 * Shows Project items as RecyclerView rows with name, date range, manager, member count and unread
 * notice badge. onCreateViewHolder inflates one row layout and wraps it in a ProjectInfoHolder
 * whose views ButterKnife binds. onBindViewHolder then copies one Project's values into those
 * views and attaches click listeners. Those listeners open the notice list or the member list
 * screen for that same Project. The inflater, items, activity and layoutHelper used here are
 * inherited from BaseListAdapter.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.ui.activity.ProjectMemberListActivity;
import com.vivo.it.college.ui.activity.ProjectNoticeListActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

public class ProjectInfoAdapter extends BaseListAdapter<Project, ProjectInfoAdapter.ProjectInfoHolder> {

    public ProjectInfoAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public ProjectInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets the parent's layout params without being added to
        // it; RecyclerView adds the view itself.
        View convertView = inflater.inflate(R.layout.college_item_project_info, parent, false);
        ProjectInfoHolder projectInfoHolder = new ProjectInfoHolder(convertView);
        return projectInfoHolder;
    }

    @Override
    public void onBindViewHolder(ProjectInfoHolder bindHolder, int position) {
        Project item = items.get(position);
        bindHolder.tvProjectName.setText(item.getName());
        // Start and end times are epoch milliseconds wrapped in Date objects, and TimeUtils turns
        // the pair into one range string that includes minutes.
        bindHolder.tvProjectDate.setText(TimeUtils.formatDateRangeWithMinutes(activity, new Date(item.getStartTime())
                , new Date(item.getEndTime())));
        // With no organisation (null or empty) only the manager name is shown; otherwise the text
        // reads as the name followed by the organisation in parentheses.
        if (TextUtils.isEmpty(item.getManagerBelongToOrg())) {
            bindHolder.tvProjecManager.setText(item.getManagerUserName());
        } else {
            bindHolder.tvProjecManager.setText(item.getManagerUserName() + " (" + item.getManagerBelongToOrg() + ")");
        }

        // The college_many_people format string receives the member count as its single argument.
        bindHolder.tvProjectPersonCount.setText(activity.getString(R.string.college_many_people,item.getMemberCount()));
        // Listeners are reassigned on every bind, so a recycled holder opens screens for the
        // Project it now shows, not the one it showed before.
        bindHolder.llProjectNoticeCount.setOnClickListener(v -> {
            openNoticeList(item, v);
        });
        bindHolder.llProjectPersonCount.setOnClickListener(v -> {
            openMemberList(item, v);
        });

        // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift; a count
        // of 3 is shown as the text "3".
        if (item.getNoticeUnReadCount() == 0) {
            bindHolder.tvProjectNoticeCount.setVisibility(View.INVISIBLE);
        } else {
            bindHolder.tvProjectNoticeCount.setVisibility(View.VISIBLE);
            bindHolder.tvProjectNoticeCount.setText(item.getNoticeUnReadCount() + "");
        }

        // With no notices at all, the whole notice entry is removed, so its click listener cannot
        // be reached.
        if (item.getNoticeCount() == 0) {
            bindHolder.llProjectNoticeCount.setVisibility(View.GONE);
        } else {
            bindHolder.llProjectNoticeCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 打开通知
     */
    private void openNoticeList(Project item, View v) {
        Bundle bundle = new Bundle();
        // The whole Project is put in the bundle under the simple name of its runtime class, so
        // the notice screen must read it back with that same key.
        bundle.putSerializable(item.getClass().getSimpleName(), item);
        ActivityLauncher.startActivityInPackage(activity, ProjectNoticeListActivity.class, bundle);
    }

    /**
     * 打开项目成员
     */
    private void openMemberList(Project item, View v) {
        Bundle bundle = new Bundle();
        // Only the training project id is passed to the member screen, under the key FLAG_NODE_ID.
        bundle.putLong("FLAG_NODE_ID", item.getTrainingProjectId());
        ActivityLauncher.startActivityInPackage(activity, ProjectMemberListActivity.class, bundle);
    }

    /**
     * Fields are package-visible so the separate binding class can assign and clear them.
     */
    public static class ProjectInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProjectName)
        TextView tvProjectName;
        @BindView(R.id.tvProjectDate)
        TextView tvProjectDate;
        @BindView(R.id.tvProjecManager)
        TextView tvProjecManager;
        @BindView(R.id.tvProjectPersonCount)
        TextView tvProjectPersonCount;
        @BindView(R.id.tvProjectNoticeCount)
        TextView tvProjectNoticeCount;
        @BindView(R.id.llProjectNoticeCount)
        LinearLayout llProjectNoticeCount;
        @BindView(R.id.llProjectPersonCount)
        LinearLayout llProjectPersonCount;

        public ProjectInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
