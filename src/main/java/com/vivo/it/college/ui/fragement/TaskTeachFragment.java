/*
 * Lists teach tasks grouped by tutor-student record. The FLAG_INDEX and FLAG_TUTOR arguments read
 * in initData2 choose the endpoint: tab 0 loads the student list when the tutor flag is 0 and the
 * tutor list otherwise, and tab 1 always loads the student list. The paging callbacks clear
 * adapters on page 1 and call bindTeachList, which adds for each record a header, pending and
 * completed sections built by addTaskSections, and a spacer. Tapping a header calls
 * onTeachExpandChanged, which empties or refills the section adapters whose item type matches it.
 * Submit and evaluate events reset page and reload.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.bean.event.TaskEvaluateEvent;
import com.vivo.it.college.bean.event.TaskSubmitEvent;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.TaskTeacherDetailsActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.IntervalAdapter;
import com.vivo.it.college.ui.adatper.TaskTeachAdapter;
import com.vivo.it.college.ui.adatper.TaskTeachCourseAdapter;
import com.vivo.it.college.ui.adatper.TaskTeachTitleAdapter;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskTeachFragment extends BaseRefreshFragment {
    /**
     * Scratch list refilled by each addTaskSections call; bindTeachList copies it into adapters at
     * once, because the next record clears it.
     */
    List<DelegateAdapter.Adapter> sectionAdapters = new ArrayList<>();

    public static TaskTeachFragment newInstance(Bundle bundle) {
        TaskTeachFragment fragment = new TaskTeachFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_empty_task_teach);
    }

    /**
     * Returns the isConfirm value of the task just before the one with this id, 1 when it is the
     * first task, and 0 when the id is absent. Example: ids [5,7,9] with isConfirm [1,0,0] give 1
     * for 5, 1 for 7, 0 for 9 and 0 for 4.
     */
    public int findPriorTaskState(List<TaskTeach.TasksBean> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                if (i == 0) {
                    return 1;
                } else {
                    return list.get(i - 1).getIsConfirm();
                }
            }
        }
        return 0;
    }

    int tabIndex;
    int tutorFlag;

    @Override
    void initData2() {
        tabIndex = fragmentArgs.getInt("FLAG_INDEX");
        tutorFlag = fragmentArgs.getInt("FLAG_TUTOR");
        // Registered here so a later TaskEvaluateEvent or TaskSubmitEvent reloads this list.
        registerEventBus();
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(TaskSubmitEvent event) {
        // A submit is handled like an evaluation; the event argument is unused, so null is passed.
        onEvaluateEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvaluateEvent(TaskEvaluateEvent event) {
        LogUtils.debug("TAG", "onEvaluateEvent");
        // Page 1 makes the callback clear adapters before binding, so the reload replaces the
        // list.
        page = 1;
        // Any tabIndex other than 0 or 1 loads nothing.
        switch (tabIndex) {
            case 0:
                if (tutorFlag == 0) {
                    loadStudentTasks();
                } else {
                    loadTutorTasks();
                }
                break;
            case 1:
                loadStudentTasks();
                break;
        }
    }

    @Override
    public void loadDelegates() {
        // Adds no delegates itself; adapters are filled only by the task callbacks.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    void loadPage(int page) {
        // The page argument is not passed on; both loaders read the page field instead.
        switch (tabIndex) {
            case 0:
                if (tutorFlag == 0) {
                    loadStudentTasks();
                } else {
                    loadTutorTasks();
                }
                break;
            case 1:
                loadStudentTasks();
                break;
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_task;
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        pool.setMaxRecycledViews(R.layout.college_item_task_teach, 10);
        pool.setMaxRecycledViews(R.layout.college_item_task_teach_title, 10);
        pool.setMaxRecycledViews(R.layout.college_item_task_teach_course, 10);
    }

    private void loadTutorTasks() {
        // Page size 20; the reply goes to TutorTaskTeachCallback, which binds it through
        // bindTeachList.
        apiClient.listTutorTaskTeaches(page, 20)
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new TutorTaskTeachCallback(this, getActivity(),false));
    }

    /**
     * 添加主任务、任务，设置点击事件
     */
    private void addTaskSections(TaskTeach task) {
        // Cleared first because the list still holds the previous record's sections.
        sectionAdapters.clear();
        int undo = 0;
        int done = 0;
        for (TaskTeach.TasksBean bean : task.getTasks()) {
            // isConfirm 0 counts as pending and any other value as done, while the done section
            // below only lists isConfirm 1.
            if (bean.getIsConfirm() == 0) {
                undo++;
            } else {
                done++;
            }
        }

        if (undo > 0) {
            // Every adapter of one record gets the same key: the task id when tutorFlag is
            // nonzero, otherwise the tutor-student id.
            TaskTeachTitleAdapter title = new TaskTeachTitleAdapter(getActivity(),
                    tutorFlag != 0 ? task.getId() : task.getTutorStudentId());
            TaskTeachCourseAdapter item = new TaskTeachCourseAdapter(getActivity(),
                    tutorFlag != 0 ? task.getId() : task.getTutorStudentId());
            title.addTitle(getString(R.string.college_task_teach_ing));
            for (TaskTeach.TasksBean bean : task.getTasks()) {
                if (bean.getIsConfirm() == 0) {
                    item.addItem(bean);
                }
            }

            // The lambda captures this record, so a tap opens details for the right student.
            item.setOnItemClickListener((data, position) -> openPendingTaskDetail(task, data, position));
            sectionAdapters.add(title);
            sectionAdapters.add(item);
        }

        // Each record gets zero, two or four section adapters, depending on which of the two
        // groups is non-empty.
        if (done > 0) {
            TaskTeachTitleAdapter title = new TaskTeachTitleAdapter(getActivity(),
                    tutorFlag != 0 ? task.getId() : task.getTutorStudentId());
            title.addTitle(getString(R.string.college_task_teach_complete));

            TaskTeachCourseAdapter item = new TaskTeachCourseAdapter(getActivity(),
                    tutorFlag != 0 ? task.getId() : task.getTutorStudentId());
            for (TaskTeach.TasksBean bean : task.getTasks()) {
                if (bean.getIsConfirm() == 1) {
                    item.addItem(bean);
                }
            }

            item.setOnItemClickListener((data, position) -> openCompletedTaskDetail(task, data, position));
            sectionAdapters.add(title);
            sectionAdapters.add(item);
        }
    }

    private void loadStudentTasks() {
        apiClient.listStudentTaskTeaches(page, 20)
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new StudentTaskTeachCallback(this, getActivity(),false));
    }

    /**
     * Appends to adapters and does not clear them; the callbacks clear on page 1. Example: a
     * record with two pending and one done task adds six adapters: header, two title-and-list
     * pairs, and a spacer.
     */
    final void bindTeachList(List<TaskTeach> list) {
        for (TaskTeach task : list) {
            //新增老师头部
            TaskTeachAdapter title = new TaskTeachAdapter(getActivity(),
                    tutorFlag != 0 ? task.getId() : task.getTutorStudentId(), task.getTutorUserId() == currentUser.getId());
            title.addItem(task);
            title.setOnExpandListener((expand, viewType) -> onTeachExpandChanged(expand, viewType));
            adapters.add(title);

            //增加未完成，已完成的title和task
            addTaskSections(task);
            // Copied right away, before the next loop pass clears sectionAdapters.
            adapters.addAll(sectionAdapters);

            //加个间隔线，支撑整体厚度
            BaseListAdapter lineAdapter = new IntervalAdapter(getActivity());
            lineAdapter.addItem(10);

            adapters.add(lineAdapter);
        }
    }

    /**
     * 进入任务详情
     */
    private void openPendingTaskDetail(TaskTeach task, TaskTeach.TasksBean bean, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG_STUDENT_ID", task.getStudentUserId());
        // PRIOR carries the preceding task's confirm state from findPriorTaskState; only pending
        // tasks send it.
        bundle.putInt("PRIOR", findPriorTaskState(task.getTasks(), bean.getId()));
        bundle.putString("FLAG_STUDENT_NAME", task.getUserName());
        bundle.putSerializable(TaskTeach.TasksBean.class.getSimpleName(), bean);
        ActivityLauncher.startActivityInPackage(getActivity(), TaskTeacherDetailsActivity.class, bundle);
    }

    /**
     * 进入对已完成任务的查看
     */
    private void openCompletedTaskDetail(TaskTeach task, TaskTeach.TasksBean bean, int position) {
        // Same extras as the pending case, without PRIOR.
        Bundle bundle = new Bundle();
        bundle.putInt("FLAG_STUDENT_ID", task.getStudentUserId());
        bundle.putString("FLAG_STUDENT_NAME", task.getUserName());
        bundle.putSerializable(TaskTeach.TasksBean.class.getSimpleName(), bean);
        ActivityLauncher.startActivityInPackage(getActivity(), TaskTeacherDetailsActivity.class, bundle);
    }

    /**
     * 点击老师条目，展开收起事件
     */
    private void onTeachExpandChanged(boolean isExpand, int position) {
        // Visits every adapter and notifies each one, matched or not; only section adapters whose
        // item type equals the header's value are emptied when collapsing or refilled when
        // expanding.
        for (DelegateAdapter.Adapter adapter : adapters) {
            if (adapter instanceof TaskTeachCourseAdapter) {
                TaskTeachCourseAdapter courseAdapter = (TaskTeachCourseAdapter) adapter;
                if (courseAdapter.getItemType() == position) {
                    if (isExpand) {
                        courseAdapter.refreshData();
                    } else {
                        courseAdapter.clearItems();
                    }
                }
            } else if (adapter instanceof TaskTeachTitleAdapter) {
                TaskTeachTitleAdapter courseAdapter = (TaskTeachTitleAdapter) adapter;
                if (courseAdapter.getItemType() == position) {
                    if (isExpand) {
                        courseAdapter.refreshData();
                    } else {
                        courseAdapter.clearTitles();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The delegate adapter is notified last so it re-reads the item counts that changed above.
        delegateAdapter.notifyDataSetChanged();
    }
}
