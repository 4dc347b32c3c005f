package com.vivo.it.college.ui.fragement;

import android.os.Bundle;

/**
 * Public course list page of PublicCourseListActivity: the list of PublicCourseFragment for the
 * FLAG_IS_END and FLAG_COURSE_PUBLIC_IS_MINE it is given.
 */
public class CourseListFragment extends PublicCourseFragment {

    public static CourseListFragment newInstance(Bundle bundle) {
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
