/*
 * Lists elective courses 20 per page, with the isEnd and isMine flags taken from the fragment
 * arguments. The server request is filtered by isEnd only; isMine changes how the adapter is built
 * and whether a tapped course opens as finished.
 */
package com.vivo.it.college.ui.fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.PublicCourseDetailActivity;
import com.vivo.it.college.ui.adatper.PublicCourseAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.List;

/**
 * 选修课（共用）
 */
public class PublicCourseFragment extends BaseRefreshFragment {

    protected int isEnd;
    /**
     * Stays "N" until initAdapter2 reads the argument; a missing argument leaves null, which every
     * check here treats as not mine.
     */
    protected String isMine = "N";
    PublicCourseAdapter adapter;

    public static PublicCourseFragment newInstance(Bundle bundle) {
        PublicCourseFragment fragment = new PublicCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_empty_public_course);
    }

    protected void loadCourses(int page) {
        apiClient.listMyPublicCourses(isEnd, page, 20)
                .compose(ResponseTransformers.<List<PublicCourseDetail>>responseTransformer())
                .subscribe(new PublicCourseCallback(this, getActivity(), false, page));
    }

    @Override
    void initData2() {
        isEnd = fragmentArgs.getInt("FLAG_IS_END");
    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void loadDelegates() {
        // The adapter flag is true only for the user's own ended courses.
        adapter = new PublicCourseAdapter(getActivity(), "Y".equals(isMine) && isEnd == 1);
        adapter.setOnItemClickListener(new OnItemClickListener<PublicCourseDetail>() {
            @Override
            public void onItemClick(PublicCourseDetail data, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("courseId", data.getId());
                // Finished when the course is mine and ended, or not mine, ended and its task end
                // time is null or past; e.g. not mine, isEnd 1, ending tomorrow gives false.
                bundle.putBoolean("FLAG_IS_FINISH", ("Y".equals(isMine) && isEnd == 1) || (!"Y".equals(isMine) && isEnd == 1 && (data.getTaskEndTime() == null || data.getTaskEndTime().getTime() < System.currentTimeMillis())));
                ActivityLauncher.startActivityInPackage(getActivity(), PublicCourseDetailActivity.class, bundle);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initAdapter2() {
        // Must run before loadDelegates, which reads isMine for the adapter flag and the click
        // handler.
        isMine = fragmentArgs.getString("FLAG_COURSE_PUBLIC_IS_MINE");
        loadDelegates();
    }

    @Override
    void loadPage(int page) {
        loadCourses(page);
    }
}
