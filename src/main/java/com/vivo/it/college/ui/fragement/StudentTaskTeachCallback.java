package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.ui.adatper.TaskTeachAdapter;

import java.util.List;

class StudentTaskTeachCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<TaskTeach>> {
    final TaskTeachFragment taskFragment;

    StudentTaskTeachCallback(TaskTeachFragment taskTeachFragment, Context context, boolean b) {
        taskTeachFragment.super(context, b);
        taskFragment = taskTeachFragment;
    }

    @Override
    public void onSuccess(List<TaskTeach> list) {
        // Page 1 starts over. Later pages append after the adapters already there.
        if (taskFragment.page == 1) {
            taskFragment.adapters.clear();
        }

        taskFragment.bindTeachList(list);
        // a single record is expanded right away
        if (list.size() == 1) {
            if (taskFragment.adapters.get(0) instanceof TaskTeachAdapter) {
                ((TaskTeachAdapter) taskFragment.adapters.get(0)).toggleExpand();
            }
        }
        taskFragment.delegateAdapter.notifyDataSetChanged();
        // The rebuilt adapter list is handed over, then the delegate adapter is set on the list
        // again.
        taskFragment.delegateAdapter.setAdapters(taskFragment.adapters);
        taskFragment.recyclerView.setAdapter(taskFragment.delegateAdapter);
    }
}
