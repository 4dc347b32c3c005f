/*
 * Shows the user's favorite courses in a plain linear list. A single adapter is set directly on
 * the RecyclerView, and FavoriteCallback fills it 20 courses at a time. Tapping a course opens a
 * detail screen chosen by its course type. A posted FavoriteEvent reloads page 1, which makes the
 * callback clear the list before adding the new results. initAdapter2 routes to loadDelegates, so
 * the adapter exists before any page arrives.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.event.FavoriteEvent;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.DocumentCourseDetailActivity;
import com.vivo.it.college.ui.activity.ExpatriateCourseDetailActivity;
import com.vivo.it.college.ui.activity.NewOnlineCourseDetailActivity;
import com.vivo.it.college.ui.activity.NewSeriesCourseDetailActivity;
import com.vivo.it.college.ui.activity.OfflineCourseDetailActivity;
import com.vivo.it.college.ui.activity.PublicCourseDetailActivity;
import com.vivo.it.college.ui.adatper.FavoriteAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseRefreshFragment {

    public static Fragment newInstance() {
        return new FavoriteFragment();
    }

    /**
     * FavoriteCallback reads and fills this adapter, so loadDelegates must run before the first
     * response arrives.
     */
    FavoriteAdapter favoriteAdapter;

    private void openCourseDetail(Course course) {
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", course.getId());
        // Types 13 and 14 share one screen, and so do 30 and 31. A type not listed here starts no
        // activity, so the tap does nothing.
        switch (course.getCourseType()) {
            case 1:
                ActivityLauncher.startActivityInPackage(getActivity(), PublicCourseDetailActivity.class, bundle);
                break;
            case 2:
                ActivityLauncher.startActivityInPackage(getActivity(), OfflineCourseDetailActivity.class, bundle);
                break;
            case 11:
                ActivityLauncher.startActivityInPackage(getActivity(), DocumentCourseDetailActivity.class, bundle);
                break;
            case 13:
                ActivityLauncher.startActivityInPackage(getActivity(), NewOnlineCourseDetailActivity.class, bundle);
                break;
            case 14:
                ActivityLauncher.startActivityInPackage(getActivity(), NewOnlineCourseDetailActivity.class, bundle);
                break;
            case 15:
                ActivityLauncher.startActivityInPackage(getActivity(), NewSeriesCourseDetailActivity.class, bundle);
                break;
            case 30:
            case 31:
                ActivityLauncher.startActivityInPackage(getActivity(), ExpatriateCourseDetailActivity.class, bundle);
                break;
        }

    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_empty_favorite);
    }

    @Override
    protected void initAdapter2() {
        loadDelegates();
    }

    @Override
    public void initData2() {
        // Registers with the default bus so that favoriteChangeEvent is called on the main thread.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favoriteChangeEvent(FavoriteEvent favoriteEvent) {
        LogUtils.debug("TAG", "favoriteChangeEvent");
        // Asking for page 1 makes FavoriteCallback clear the old items before adding the fresh
        // ones.
        loadPage(1);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
    }

    @Override
    public void loadDelegates() {
        favoriteAdapter = new FavoriteAdapter(getActivity());
        favoriteAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
            @Override
            public void onItemClick(Course data, int position) {
                openCourseDetail(data);
            }
        });

        // Replaces the layout manager and adapter directly instead of using the stacked adapters
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(favoriteAdapter);
    }

    @Override
    public void loadPage(int page) {
        // Each request asks for 20 courses; the first argument is passed as null.
        apiClient.listFavoriteCourses(null, page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new FavoriteCallback(this, getActivity(),false, page));
    }
}
