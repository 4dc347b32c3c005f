/*
 * Shows the details of one project node passed in the intent extras. initData reads the node, and
 * initViews writes its title, type, time range and description into four ButterKnife-bound views
 * and uses the node name as the screen title.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

public class OtherProjectNodeDetailsActivity extends BaseActivity {

    @BindView(R.id.tvProjectName)
    TextView tvProjectName;
    @BindView(R.id.tvProjectType)
    TextView tvProjectType;
    @BindView(R.id.tvProjectTime)
    TextView tvProjectTime;
    @BindView(R.id.tvDetails)
    TextView tvDetails;

    ProjectNode projectNode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the four annotated text views to this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    void initViews() {
        tvProjectName.setText(projectNode.getTitle());
        String projectType = getString(R.string.college_project_type, projectNode.getNodeName());
        tvProjectType.setText(projectType);
        // The range runs from the node time to the end time, both taken as epoch milliseconds.
        tvProjectTime.setText(TimeUtils.formatDateRangeWithSeconds(this, new Date(projectNode.getNodeTime()), new Date(projectNode.getEndTime())));
        tvDetails.setText(projectNode.getDescription());
        setTitleText(projectNode.getNodeName());
    }

    @Override
    void initData() {
        // The node is read from the extras under its class's simple name as key.
        projectNode = (ProjectNode) intentExtras.getSerializable(ProjectNode.class.getSimpleName());
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_other_project_node;
    }
}
