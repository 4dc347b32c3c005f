/*
 * Shows public courses in two tabs, ongoing and ended, each a CourseListFragment built from intent
 * flags. Loading fetches the course series list and posts it on EventBus with an "all" entry
 * first. Closing the screen posts PublicCourseCountEvent.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseSeries;
import com.vivo.it.college.bean.event.PublicCourseCountEvent;
import com.vivo.it.college.http.RxSchedulers;
import com.vivo.it.college.http.HttpObserver;
import com.vivo.it.college.ui.fragement.CourseListFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class PublicCourseListActivity extends BaseTabActivity {

    /**
     * Passed to each tab as FLAG_COURSE_PUBLIC_IS_MINE; stays "N" when the intent omits it.
     */
    private String mineFlag = "N";
    boolean keyFlag = false;

    @Override
    int[] getTitleResIds() {
        return new int[]{R.string.college_public_course_during, R.string.college_sign_in_end};
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("FLAG_COURSE_PUBLIC_IS_MINE", mineFlag);
        // Tab 0 gets FLAG_IS_END 0; every other position gets 1.
        if (position == 0) {
            bundle.putInt("FLAG_IS_END", 0);
        } else {
            bundle.putInt("FLAG_IS_END", 1);
        }
        return CourseListFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void readArguments() {
        mineFlag = getIntent().getExtras().getString("FLAG_COURSE_PUBLIC_IS_MINE", "N");
        // Reads from the base class's intentExtras, while the line above reads the intent's extras
        // directly.
        keyFlag = intentExtras.getBoolean("FLAG_KEY", false);
    }

    @Override
    void loadCourseData() {
        super.loadCourseData();
        "Y".equals(mineFlag);
        if (keyFlag) {
            // Only sent when FLAG_KEY was set; it passes the current time in milliseconds, and the
            // returned count is not used.
            apiService.getViewedPublicCourseCount(new Date().getTime())
                    .compose(RxSchedulers.ioMain())
                    .subscribe(new HttpObserver<Integer>(this, false) {
                        @Override
                        public void onSuccess(Integer o) {
                        }
                    });
        }
        apiService.getCourseSeries()
                .compose(RxSchedulers.ioMain())
                .subscribe(new HttpObserver<List<CourseSeries>>() {
                    @Override
                    public void onSuccess(List<CourseSeries> sublist) {
                        // Inserts an entry with a null first argument and the localized "all"
                        // label at index 0, so it comes first; the returned list must be mutable.
                        sublist.add(0, new CourseSeries(null, getString(R.string.college_all)));
                        // The list is posted as a plain List, so subscribers match on the List
                        // type.
                        EventBus.getDefault().post(sublist);

                    }
                });
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleFromRes(R.string.all_public_course);
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so listeners hear it while the activity is still alive.
        EventBus.getDefault().post(new PublicCourseCountEvent("publicCourseCount"));
        super.onDestroy();
    }
}
