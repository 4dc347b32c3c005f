/*
 * Shows one project's basic information as three stacked list sections: a title/plan row, an info
 * block and a materials block. loadDelegates builds the three adapters and registers them in the
 * shared adapters list. Content is not fetched here, since loadPage is empty. It arrives through
 * an UpdateProjectTabEvent, which hands the project to updateContent, so loadDelegates must have
 * run before the first event is delivered.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.event.UpdateProjectTabEvent;
import com.vivo.it.college.ui.adatper.CourseInfoAdapter;
import com.vivo.it.college.ui.adatper.CourseMaterialAdapter;
import com.vivo.it.college.ui.adatper.NewJobPlanTitleAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目详情 基本信息
 */
public class ProjectInfoFragment extends BaseListFragment {
    /**
     * Created in loadDelegates and null before it; updateContent and the event handler dereference
     * them without checks.
     */
    NewJobPlanTitleAdapter jobPlanAdapter;
    CourseInfoAdapter infoAdapter;
    CourseMaterialAdapter materialAdapter;

    public static ProjectInfoFragment newInstance(Bundle bundle) {
        ProjectInfoFragment fragment = new ProjectInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * EventBus invokes this on the main thread, so the adapter changes and notify calls in
     * updateContent run where views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateProjectTab(UpdateProjectTabEvent event) {
        updateContent(event.project, event.selected);
    }

    @Override
    void initData2() {
        fragmentArgs.getLong("FLAG_INDEX");

    }

    @Override
    void initViews(View view) {
        super.initViews(view);
    }
    @Override
    public void loadDelegates() {
        jobPlanAdapter = new NewJobPlanTitleAdapter(getActivity());
        // The three project string resources (background, target, description) are handed to the
        // adapter at construction.
        infoAdapter = new CourseInfoAdapter(getActivity(), R.string.college_project_backgroud, R.string.college_project_target, R.string.college_project_desc);
        materialAdapter = new CourseMaterialAdapter(getActivity());

        // Appended in this order, which is the order the sections hold in the shared adapters
        // list.
        adapters.add(jobPlanAdapter);
        adapters.add(infoAdapter);
        adapters.add(materialAdapter);
    }

    @Override
    void loadPage(int page) {
    }
    /**
     * Each adapter is cleared before the project is added, so repeated events replace the row
     * instead of stacking copies. The materials section is emptied and left empty here; every
     * section is then refreshed.
     */
    public void updateContent(Project project, boolean needNotify) {
        jobPlanAdapter.clearItems();
        jobPlanAdapter.addItem(project);
        infoAdapter.clearItems();
        infoAdapter.addItem(project);
        materialAdapter.clearItems();
        jobPlanAdapter.notifyDataSetChanged();
        infoAdapter.notifyDataSetChanged();
        materialAdapter.notifyDataSetChanged();

    }


}
