/*
 * Two-tab teacher screen on BaseSegmentTabActivity: position 0 shows TeacherListFragment3 and
 * every other position shows TeacherListFragment2, titled by the two string ids in order. On
 * destroy it posts an UpdateLearningAcountEvent carrying "examCount" to the default EventBus.
 */
package com.vivo.it.college.ui.activity;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.event.UpdateLearningAcountEvent;
import com.vivo.it.college.ui.fragement.TeacherListFragment2;
import com.vivo.it.college.ui.fragement.TeacherListFragment3;

public class TerminalTeacherCenterActivity extends BaseSegmentTabActivity {


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return TeacherListFragment3.newInstance();
        }
        return TeacherListFragment2.newInstance();
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_terminal_teacher_segment_tab_fragmentactivity;
    }

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_teacher_list, R.string.college_teacher_all};
    }

    @Override
    void initData() {

    }

    @Override
    protected void onDestroy() {
        // The event is posted before the base onDestroy runs.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateLearningAcountEvent("examCount"));
        super.onDestroy();
    }
}
