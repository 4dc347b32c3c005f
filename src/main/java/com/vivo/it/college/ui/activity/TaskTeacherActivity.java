/*
 * Shows the task-teaching screen, picking its layout from the user's tutor flag as fetched from
 * the server. initData calls getMyInfo and copies the tutor flags onto the cached user, and only
 * then does setupTabs run. A tutor gets two TaskTeachFragment instances with indexes 0 and 1 in
 * one container, switched by hiding and showing through a segmented tab bar. A non-tutor gets a
 * single index-0 fragment with the tab bar hidden.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.fragement.BaseLazyFragment;
import com.vivo.it.college.ui.fragement.TaskTeachFragment;

public class TaskTeacherActivity extends BaseActivity{

    private SegmentTabLayout segmentTabLayout;
    FragmentManager fragmentManager;
    /**
     * Filled only in the tutor branch of setupTabs: slot 0 holds the index-0 fragment and slot 1
     * the index-1 fragment, matching tab positions 0 and 1.
     */
    private BaseLazyFragment[] fragments = new BaseLazyFragment[2];

    @Override
    int getLayoutId() {
        return R.layout.college_activity_task_teach;
    }

    @Override
    void initViews() {
        setTitleFromRes(R.string.college_my_task_teach);
        segmentTabLayout = findViewById(R.id.tlSegment);
        fragmentManager = getSupportFragmentManager();

    }

    @Override
    void initData() {
        apiService.getMyInfo()
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<User>(this, true) {
                    @Override
                    public void onSuccess(User user) {
                        // The fresh flags overwrite the cached user's before setupTabs reads
                        // getIsTutor, so the layout follows the server value.
                        TaskTeacherActivity.this.user.setIsTutor(user.getIsTutor());
                        TaskTeacherActivity.this.user.setIsTutorStudent(user.getIsTutorStudent());
                        setupTabs();
                    }

                    @Override
                    public void handleError(Throwable e) {

                    }
                });
    }

    void setupTabs() {
        // Any nonzero tutor flag counts as a tutor; the same flag value is passed to each fragment
        // as FLAG_TUTOR.
        if (user.getIsTutor() != 0) {
            Bundle bStudent = new Bundle();
            bStudent.putInt("FLAG_INDEX", 0);
            bStudent.putInt("FLAG_TUTOR", user.getIsTutor());
            TaskTeachFragment studentFragment = TaskTeachFragment.newInstance(bStudent);
            Bundle bTutor = new Bundle();
            bTutor.putInt("FLAG_INDEX", 1);
            bTutor.putInt("FLAG_TUTOR", user.getIsTutor());
            TaskTeachFragment tutorFragment = TaskTeachFragment.newInstance(bTutor);
            fragments[0] = studentFragment;
            fragments[1] = tutorFragment;
            // The index-1 fragment is added already hidden, before the index-0 fragment is added
            // visible. Both commits are asynchronous, so tab 0 starts out shown.
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            transaction2.add(R.id.fl_tab_container, fragments[1], "tutor");
            transaction2.hide(fragments[1]);
            transaction2.commit();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_tab_container, fragments[0], "student");
            transaction.commit();

            segmentTabLayout.setTabData(new String[]{getString(R.string.college_my_student),
                    getString(R.string.college_my_tutor)});
            segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int i) {
                    // Tab 0 shows slot 0 and hides slot 1; any other tab index shows slot 1 and
                    // hides slot 0.
                    if (i == 0) {
                        switchFragment(fragments[0], fragments[1]);
                    } else {
                        switchFragment(fragments[1], fragments[0]);
                    }
                }

                @Override
                public void onTabReselect(int i) {

                }
            });
        } else {
            // With no tutor flag there is nothing to switch, so the tab bar is removed from the
            // layout and one fragment is committed at once with commitNow.
            segmentTabLayout.setVisibility(View.GONE);
            Bundle bStudent = new Bundle();
            bStudent.putInt("FLAG_INDEX", 0);
            bStudent.putInt("FLAG_TUTOR", user.getIsTutor());
            TaskTeachFragment studentFragment = TaskTeachFragment.newInstance(bStudent);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_tab_container, studentFragment, "student");
            transaction.commitNow();
        }
    }

    /**
     * Hides the other fragment and shows the chosen one in a single synchronous commit, so both
     * are never visible together.
     */
    private void switchFragment(BaseLazyFragment directFragment, BaseLazyFragment indirectFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(indirectFragment);
        transaction.show(directFragment);
        transaction.commitNow();
    }
}
