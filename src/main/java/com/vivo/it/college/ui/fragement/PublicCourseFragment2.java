package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.j.l;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.CourseAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.wuxiaolong.androidutils.library.c_2;

public class PublicCourseFragment2 extends BaseRefreshFragment {

    public static PublicCourseFragment2 newInstance() {
        return new PublicCourseFragment2();
    }

    TitleAdapter titleOngoing;
    TitleAdapter titleEnded;

    CourseAdapter ongoingAdapter;
    CourseAdapter endedAdapter;

    @Override
    void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void loadDelegates() {
        titleOngoing = new TitleAdapter(getActivity());
        titleEnded = new TitleAdapter(getActivity());

        ongoingAdapter = new CourseAdapter(getActivity());
        endedAdapter = new CourseAdapter(getActivity());
        ongoingAdapter.setOnItemClickListener(new OnItemClickListener<PublicCourseDetail>() {
            @Override
            public void onItemClick(PublicCourseDetail publicCourseDetail, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("courseId", publicCourseDetail.getId());
                if (publicCourseDetail.getTrainingNodeId() != null) {
                    bundle.putLong("trainingNodeId", publicCourseDetail.getTrainingNodeId());
                }
                CourseDetailLauncher.openCourseDetail(getActivity(), bundle, publicCourseDetail.getCourseType());
            }
        });
        endedAdapter.setOnItemClickListener(new OnItemClickListener<PublicCourseDetail>() {
            @Override
            public void onItemClick(PublicCourseDetail publicCourseDetail, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("courseId", publicCourseDetail.getId());
                if (publicCourseDetail.getTrainingNodeId() != null) {
                    bundle.putLong("trainingNodeId", publicCourseDetail.getTrainingNodeId());
                }
                CourseDetailLauncher.openCourseDetail(getActivity(), bundle, publicCourseDetail.getCourseType());

            }
        });

        l helper = (l) titleOngoing.getLayoutHelper();
        helper.z(c_2.a(getActivity(), 8.0F));

        helper = (l) titleEnded.getLayoutHelper();
        helper.z(c_2.a(getActivity(), 8.0F));

        adapters.add(titleOngoing);
        adapters.add(ongoingAdapter);
        adapters.add(titleEnded);
        adapters.add(endedAdapter);
        recyclerView.k(new VlayoutPaddingDecoration1(getActivity(), 1));
    }

    @Override
    void loadPage(int page) {
        apiService.getPublicCourses(page, 200)
                .d(ResponseTransformers.responseTransformer())
                .Q(new PublicCourseCallback(this, getActivity(), false, page));
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        recycledPool.setMaxRecycledViews(R.layout.college_item_course, 10);
        recycledPool.setMaxRecycledViews(R.layout.college_item_title, 2);
    }

    @Override
    int getLayoutId() {
        return R.layout.college_fragment_list_more;
    }

    @Override
    void initData2() {

    }
}
