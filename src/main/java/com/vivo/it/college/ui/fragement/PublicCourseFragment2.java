/*
 * Shows the user's enrolled public courses in two titled sections, ongoing and then ended, stacked
 * through the base fragment's adapters list. loadPage asks for up to 200 courses per page and
 * hands them to PublicCourseCallback2. Both section adapters open a course the same way:
 * CourseDetailLauncher receives the course id, the training node id when present, and the course
 * type. This screen registers for no events, so it reloads only through the base fragment's own
 * refresh.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.CourseAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration1;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class PublicCourseFragment2 extends BaseRefreshFragment {

    public static PublicCourseFragment2 newInstance() {
        return new PublicCourseFragment2();
    }

    /**
     * Each section has its own title adapter placed just before its course adapter.
     */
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
                // The training node id is boxed and the key is added only when it is non-null, so
                // the receiving screen finds no key at all otherwise.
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

        // Both titles get the same 8 dp top margin, converted to pixels, and the helper variable
        // is reused for the second one.
        SingleLayoutHelper helper = (SingleLayoutHelper) titleOngoing.getHelper();
        helper.setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8.0F));

        helper = (SingleLayoutHelper) titleEnded.getHelper();
        helper.setMarginTop(DisplayMetricsUtil.dip2px(getActivity(), 8.0F));

        // Display order follows add order: ongoing title, ongoing courses, ended title, ended
        // courses.
        adapters.add(titleOngoing);
        adapters.add(ongoingAdapter);
        adapters.add(titleEnded);
        adapters.add(endedAdapter);
        recyclerView.addItemDecoration(new VlayoutPaddingDecoration1(getActivity(), 1));
    }

    @Override
    void loadPage(int page) {
        // A page size of 200 makes one request cover most lists, and the page number travels with
        // the callback.
        apiService.listMyEnrolledPublicCourses(page, 200)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new PublicCourseCallback2(this, getActivity(), false, page));
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        // The pool is keyed by view type, so these caps only apply where the layout id serves as
        // the view type.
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
