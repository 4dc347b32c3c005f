package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.ui.adatper.TaskTeachAdapter;

import java.util.List;

class TutorTaskTeachCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<TaskTeach>> {
    final TaskTeachFragment taskFragment;

    TutorTaskTeachCallback(TaskTeachFragment taskTeachFragment, Context context, boolean b) {
        taskTeachFragment.super(context, b);
        taskFragment = taskTeachFragment;
    }

    @Override
    public void onSuccess(List<TaskTeach> list) {
        // Page 1 starts over. Later pages append after the adapters already there.
        if (taskFragment.page == 1) {
            taskFragment.adapters.clear();
        }

        int firstNew = taskFragment.adapters.size();
        taskFragment.bindTeachList(list);
        // a single record is expanded right away
        if (list.size() == 1) {
            if (taskFragment.adapters.get(firstNew) instanceof TaskTeachAdapter) {
                ((TaskTeachAdapter) taskFragment.adapters.get(firstNew)).toggleExpand();
            }
        }
        taskFragment.delegateAdapter.notifyDataSetChanged();
        // The rebuilt adapter list is handed over, then the delegate adapter is set on the list
        // if it is not set there yet.
        taskFragment.delegateAdapter.setAdapters(taskFragment.adapters);
        if (taskFragment.recyclerView.getAdapter() != taskFragment.delegateAdapter) {
            taskFragment.recyclerView.setAdapter(taskFragment.delegateAdapter);
        }
    }
}
