/*
 * Hosts one or two TaskTeachFragment children in a single container, chosen by the user's tutor
 * flag. initData2 fetches the user's info, copies the tutor flags onto currentUser and then calls
 * setupTabs. Tutors get two children, FLAG_INDEX 0 and 1, with the second added hidden, and
 * segment tabs swap them through hide and show. Other users get the tab bar hidden and a single
 * child. initViews has to have set tabLayout and childFragmentManager before setupTabs runs.
 */
package com.vivo.it.college.ui.fragement;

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

public class TaskTeachTabFragment extends BaseLazyFragment {
    private SegmentTabLayout tabLayout;
    /**
     * Filled only on the tutor path; otherwise both slots stay null and no tab listener exists to
     * read them.
     */
    private BaseLazyFragment[] tabFragments = new BaseLazyFragment[2];
    FragmentManager childFragmentManager;

    public static TaskTeachTabFragment newInstance() {
        return new TaskTeachTabFragment();
    }


    private void switchFragment(BaseLazyFragment showFragment, BaseLazyFragment hideFragment) {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.hide(hideFragment);
        transaction.show(showFragment);
        // commitNow applies the hide and show before returning, so fast tab taps act on settled
        // state.
        transaction.commitNow();
    }


    @Override
    void initData2() {
        // On failure no tab is added; the default error handling tells the user.
        apiClient.getMyInfo()
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new LoadingSubscriber<User>(getActivity(), true) {
                    @Override
                    public void onSuccess(User user) {
                        // The flags are copied before setupTabs because it reads them from
                        // currentUser.
                        currentUser.setIsTutor(user.getIsTutor());
                        currentUser.setIsTutorStudent(user.getIsTutorStudent());
                        setupTabs();
                    }
                });
    }

    @Override
    void initViews(View view) {
        setTitleRes(R.string.college_my_task_teach);
        tabLayout = view.findViewById(R.id.tlSegment);
        childFragmentManager = getChildFragmentManager();
    }

    void setupTabs() {
        // Any nonzero isTutor takes the two-tab path.
        if (currentUser.getIsTutor() != 0) {
            //教师
            Bundle studentBundle = new Bundle();
            studentBundle.putInt("FLAG_INDEX", 0);
            // FLAG_TUTOR is nonzero here, so the child with FLAG_INDEX 0 loads the tutor list and
            // the one with FLAG_INDEX 1 loads the student list.
            studentBundle.putInt("FLAG_TUTOR", currentUser.getIsTutor());
            TaskTeachFragment studentTab = TaskTeachFragment.newInstance(studentBundle);

            Bundle tutorBundle = new Bundle();
            tutorBundle.putInt("FLAG_INDEX", 1);
            tutorBundle.putInt("FLAG_TUTOR", currentUser.getIsTutor());
            TaskTeachFragment tutorTab = TaskTeachFragment.newInstance(tutorBundle);

            tabFragments[0] = studentTab;
            tabFragments[1] = tutorTab;

            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            // The second child is added and hidden first, then the first child is added visible,
            // so tab 0 shows at start.
            fragmentTransaction.add(R.id.fl_tab_container, tabFragments[1], "tutor");
            fragmentTransaction.hide(tabFragments[1]);
            fragmentTransaction.commit();

            fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_tab_container, tabFragments[0], "student");
            fragmentTransaction.commit();

            // The label order matches tabFragments: position 0 for "my students", position 1 for
            // "my tutor".
            tabLayout.setTabData(new String[]{getString(R.string.college_my_student), getString(R.string.college_my_tutor)});
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (position == 0) {
                        switchFragment(tabFragments[0], tabFragments[1]);
                    } else {
                        switchFragment(tabFragments[1], tabFragments[0]);
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } else {
            //学生
            tabLayout.setVisibility(View.GONE);
            Bundle studentBundle = new Bundle();
            studentBundle.putInt("FLAG_INDEX", 0);
            // isTutor is 0 on this path, so the single child loads the student list.
            studentBundle.putInt("FLAG_TUTOR", currentUser.getIsTutor());
            TaskTeachFragment studentTab = TaskTeachFragment.newInstance(studentBundle);
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_tab_container, studentTab, "student");
            // commitNow adds the child before setupTabs returns.
            fragmentTransaction.commitNow();
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_teacher_task;
    }
}
