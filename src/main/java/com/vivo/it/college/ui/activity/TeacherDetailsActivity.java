/*
 * Builds a teacher profile screen from stacked vlayout section adapters. The sections are a
 * profile card, a teaching-history title, a course-count title with the teacher's offline courses,
 * and upload groups for the viewer's own profile. Intent extras supply the teacher id and search
 * type, and setupAdapterItems registers the fixed sections in dataItems. loadPage zips three
 * requests (courses, profile, uploads) and refills every section in one step.
 * DetailsRefreshCallback then hands dataItems to the composite adapter. The page argument is not
 * used, so each load fetches everything again.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.CourseList;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.ProjectListTitleAdapter;
import com.vivo.it.college.ui.adatper.TeacherInfoAdapter;
import com.vivo.it.college.ui.adatper.TerminalTeacherInfoAdapter;
import com.vivo.it.college.ui.adatper.home.CourseOffLineAdapter;
import com.vivo.it.college.ui.adatper.home.HomeTitleAdapter;
import com.vivo.it.college.ui.adatper.home.SubHomeTitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TeacherDetailsActivity extends PageListMoreActivity {


    TeacherInfoAdapter infoAdapter;
    HomeTitleAdapter courseTitleAdapter, uploadTitleAdapter;
    ProjectListTitleAdapter historyTitleAdapter;
    CourseOffLineAdapter offlineCourseAdapter;


    /**
     * Read from FLAG_TEACHER_ID and sent to every request as a decimal string.
     */
    long teacherId;
    Integer searchType;

    /**
     * First set from the user's teacher id; loadPage later replaces it by comparing the loaded
     * teacher's user id with the user's id.
     */
    boolean isSelf;

    /**
     * Holds the upload subtitle and list adapter pairs currently in dataItems, so the next load
     * can remove exactly those before adding fresh ones.
     */
    private List<DelegateAdapter.Adapter> headerItems = new ArrayList<>();

    @Override
    void initViews() {
        super.initViews();
        setTitleFromRes(R.string.college_teacher_main_tab);
        RecordUtils.submitRecord(searchType, null, 5, null, teacherId, 5);

    }


    @Override
    void initData() {
        teacherId = intentExtras.getLong("FLAG_TEACHER_ID");
        isSelf = (teacherId == user.getTeacherId());
        // Null when the intent carries no FLAG_SEARCH extra, because getSerializable returns null
        // for a missing key.
        searchType = (Integer) intentExtras.getSerializable("FLAG_SEARCH");

    }

    @Override
    void setupAdapterItems() {
        // Agents get the terminal variant. The self flag here compares the user's teacher id with
        // the teacher id.
        infoAdapter = UserType.isAgent(user) ? new TerminalTeacherInfoAdapter(this, (user.getTeacherId() == teacherId)) : new TeacherInfoAdapter(this, (user.getTeacherId() == teacherId));
        // The order of additions to dataItems sets the screen order: card, history title, course
        // title, course list, then any upload groups appended later.
        dataItems.add(infoAdapter);


        historyTitleAdapter = new ProjectListTitleAdapter(this, R.layout.college_item_teache_course_history);
        ((SingleLayoutHelper) historyTitleAdapter.getHelper()).setMarginTop(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(this, 10f));
        historyTitleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                // Opens the lesson list without passing the teacher id.
                ActivityLauncher.startActivity(TeacherDetailsActivity.this, GiveLessonListActivitiy.class);
            }
        });
        dataItems.add(historyTitleAdapter);

        // The count starts as "0" until loadPage sets the real number.
        courseTitleAdapter = new HomeTitleAdapter(this, -1, "0");
        // This check uses the user's teacher id, as isSelf does.
        if (user.getTeacherId() == teacherId) {
            courseTitleAdapter.addItem(getString(R.string.college_my_course));
        } else {
            courseTitleAdapter.addItem(getString(R.string.college_his_course));
        }

        dataItems.add(courseTitleAdapter);

        offlineCourseAdapter = new CourseOffLineAdapter(this);

        dataItems.add(offlineCourseAdapter);

    }


    @Override
    void loadPage(int page) {

        // zip emits once, only after all three requests succeed; if any one fails, the combine
        // step never runs and the sections keep their previous contents.
        io.reactivex.Flowable.zip(
                apiService.listFaceToFaceCourses("" + teacherId).compose(ResponseTransformers.responseTransformer())
                ,
                apiService.getTeacherInfo("" + teacherId).compose(ResponseTransformers.responseTransformer())
                ,
                apiService.listTeacherUploads("" + teacherId).compose(ResponseTransformers.responseTransformer())
                , new io.reactivex.functions.Function3<List<Course>, Teacher, List<CourseList>, Boolean>() {


                    @Override
                    public Boolean apply(List<Course> courses, Teacher teacher, List<CourseList> courseLists) throws Exception {
                        // Each section is cleared before refilling, so a reload replaces its rows
                        // instead of duplicating them.
                        infoAdapter.clearItems();
                        infoAdapter.addItem(teacher);
                        // From here on, isSelf follows the loaded teacher's user id rather than
                        // the teacher-id comparison made in initData.
                        isSelf = teacher.getUserId() == user.getId();
                        infoAdapter.setHeaderEnabled(isSelf);

                        // The title shows the list size, e.g. three courses give "3".
                        courseTitleAdapter.setCount("" + courses.size());

                        offlineCourseAdapter.clearItems();
                        offlineCourseAdapter.addItems(courses);

                        // The history title gets its single row only for the viewer's own profile;
                        // otherwise it stays empty.
                        historyTitleAdapter.clearItems();
                        if (isSelf) {
                            addCourseHistoryItems(courseLists);
                            historyTitleAdapter.addItem(getString(R.string.college_give_lessons_calendar));
                        }
                        return true;
                    }
                }
        )
                .subscribe(new DetailsRefreshCallback(this, this, false));
    }

    private void addCourseHistoryItems(List<CourseList> courseLists) throws JSONException {
        // Null or empty input returns before any change to dataItems.
        if (courseLists == null || courseLists.isEmpty()) {
            return;
        }

        // The upload title is created and added once; later loads reuse it.
        if (uploadTitleAdapter == null) {
            uploadTitleAdapter = new HomeTitleAdapter(this, R.string.college_more);
            uploadTitleAdapter.addItem(getString(R.string.college_my_upload));
            dataItems.add(uploadTitleAdapter);
        }
        // Earlier groups are removed first so repeated loads don't stack up. For example, two
        // groups leave four adapters in headerItems, and all four are removed here.
        dataItems.removeAll(headerItems);

        headerItems.clear();
        for (CourseList courseList : courseLists) {
            // Each group becomes two adapters: a subtitle with the group name and its item count,
            // then that group's course list.
            BaseListAdapter<String, SubHomeTitleAdapter.SubHomeTitleHolder> subTitle = new SubHomeTitleAdapter(this, -1, "" + courseList.getItemCount(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            subTitle.addItem(courseList.getName());
            headerItems.add(subTitle);

            BaseListAdapter<Course, CourseOffLineAdapter.CourseOffLineHolder> listAdapter = new CourseOffLineAdapter(this);
            listAdapter.addItems(courseList.getItemList());
            headerItems.add(listAdapter);
        }
        // Appended after the upload title, so each subtitle sits directly above its own list.
        dataItems.addAll(headerItems);
    }


    @Override
    public void configureRecycledPool(RecyclerView.RecycledViewPool viewPool) {
        viewPool.setMaxRecycledViews(R.layout.college_item_teacher_details, 1);
        viewPool.setMaxRecycledViews(R.layout.college_item_teache_course_history, 1);
        viewPool.setMaxRecycledViews(R.layout.college_item_home_title, 2);
        viewPool.setMaxRecycledViews(R.layout.college_item_sub_home_title, 3);
        viewPool.setMaxRecycledViews(R.layout.college_item_hot_course_offline, 10);

    }
}
