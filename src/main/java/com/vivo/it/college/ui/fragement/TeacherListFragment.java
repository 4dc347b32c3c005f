/*
 * Fills a paged list with the teachers returned by listFaceTeachers for one course, 20 per page,
 * on the refresh machinery of BaseRefreshFragment. Page 1 replaces the items and later pages
 * append. Tapping a teacher opens TeacherDetailsActivity with that teacher's id.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.adatper.CourseTeacherAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.List;

public class TeacherListFragment extends BaseRefreshFragment {

    CourseTeacherAdapter teacherAdapter;
    long courseId;

    public static TeacherListFragment newInstance(Bundle bundle) {
        Bundle args = bundle;
        TeacherListFragment fragment = new TeacherListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void initData2() {
        // Defaults to -1 when the arguments have no course id.
        courseId = fragmentArgs.getLong("courseId", -1);
    }

    @Override
    public void loadDelegates() {
        teacherAdapter = new CourseTeacherAdapter(getActivity());
        teacherAdapter.setOnItemClickListener(new OnItemClickListener<Teacher>() {
            @Override
            public void onItemClick(Teacher teacher, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_TEACHER_ID", teacher.getId());
                ActivityLauncher.startActivityInPackage(getActivity(), TeacherDetailsActivity.class, bundle);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(teacherAdapter);
    }

    @Override
    protected void initAdapter2() {
        loadDelegates();

    }

    @Override
    void loadPage(int page) {
        // Loading is not shown here, because RefreshHttpSubscriber.onStart already spins the
        // header on the first request.
        apiClient.listFaceTeachers(courseId, page, 20).compose(ResponseTransformers.<List<Teacher>>responseTransformer()).subscribe(new TeacherListSubscriber(getActivity(), false, page));
    }

    class TeacherListSubscriber extends RefreshHttpSubscriber<List<Teacher>> {
        /**
         * The page is captured per request, so each response knows whether to clear, independent
         * of the fragment's page field changing meanwhile.
         */
        final int page;

        TeacherListSubscriber(Context context, boolean showLoading, int page) {
            super(context, showLoading);
            this.page = page;
        }

        @Override
        public void handleError(Throwable throwable) {
            super.handleError(throwable);
        }

        @Override
        public void onSuccess(List<Teacher> teachers) throws Exception {
            if (page == 1) {
                teacherAdapter.clearItems();
            }
            teacherAdapter.addItems(teachers);
            teacherAdapter.notifyDataSetChanged();
            // The teacher adapter is put back if an earlier error replaced it with a placeholder.
            if (recyclerView.getAdapter() != teacherAdapter) {
                recyclerView.setAdapter(teacherAdapter);
            }
        }
    }
}
