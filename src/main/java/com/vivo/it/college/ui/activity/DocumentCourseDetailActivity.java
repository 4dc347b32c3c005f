/*
 * A course detail screen that supplies its own pages: position 0 is a CourseDetailLoadFragment and
 * every other position is a CourseCommentFragment, both built from the same launch extras.
 */
package com.vivo.it.college.ui.activity;

import androidx.fragment.app.Fragment;

import com.vivo.it.college.ui.fragement.CourseCommentFragment;
import com.vivo.it.college.ui.fragement.CourseDetailLoadFragment;

@Deprecated
public class DocumentCourseDetailActivity extends NewOnlineCourseDetailActivity {

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return CourseDetailLoadFragment.newInstance(intentExtras);
		} else {
			return CourseCommentFragment.newInstance(intentExtras);
		}
	}
}
