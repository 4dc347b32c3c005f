/*
 * Lists the user's favorite courses 20 per page in BaseListActivity's recycler. A FavoriteEvent
 * reloads from page 1, and tapping a course opens the detail screen for its course type.
 */
package com.vivo.it.college.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.event.FavoriteEvent;
import com.vivo.it.college.http.RxSchedulers;
import com.vivo.it.college.ui.adatper.FavoriteAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseListActivity {
    /**
     * Created once in setupRecycler and reused by every page callback.
     */
    FavoriteAdapter favoriteAdapter;


    /**
     * Runs on the main thread and reloads from page 1, which clears the list before the fresh
     * items are added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favoriteChangeEvent(FavoriteEvent event) {
        LogUtils.debug("TAG", "favoriteChangeEvent");
        loadPage(1);
    }

    @Override
    void loadPage(int page) {
        // Requests one page of 20 courses with a null first argument; the page number comes
        // straight from the caller.
        apiService.listFavoriteCourses(null, page, 20)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ListRequestCallback<List<Course>>(this, false) {
                    @Override
                    public void onSuccess(List<Course> list) {
                        // Page 1 replaces the list, so a reload does not duplicate rows; later
                        // pages append to it.
                        if (page == 1) {
                            favoriteAdapter.clearItems();
                        }
                        // If a placeholder adapter is showing, the real adapter is put back before
                        // items are added.
                        if (recyclerView.getAdapter() instanceof PlaceholderAdapter) {
                            recyclerView.setAdapter(favoriteAdapter);
                        }
                        favoriteAdapter.addItems(list);
                        favoriteAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Picks the detail screen from the course type and passes courseId. Types 13 and 14 share one
     * screen, as do 30 and 31; for example, type 15 opens NewSeriesCourseDetailActivity. Any type
     * not listed opens nothing.
     */
    private void openCourseDetail(Course course) {
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", course.getId());
        switch (course.getCourseType()) {
            case 1: //公开课
                ActivityLauncher.startActivityInPackage(this, PublicCourseDetailActivity.class, bundle);
                break;
            case 2: //线下课
                ActivityLauncher.startActivityInPackage(this, OfflineCourseDetailActivity.class, bundle);
                break;
            case 11:
                ActivityLauncher.startActivityInPackage(this, DocumentCourseDetailActivity.class, bundle);
                break;
            case 13:  //新线上课
                ActivityLauncher.startActivityInPackage(this, NewOnlineCourseDetailActivity.class, bundle);
                break;
            case 14:
                ActivityLauncher.startActivityInPackage(this, NewOnlineCourseDetailActivity.class, bundle);
                break;
            case 15:  //系列课
                ActivityLauncher.startActivityInPackage(this, NewSeriesCourseDetailActivity.class, bundle);
                break;
            case 30:
            case 31:
                ActivityLauncher.startActivityInPackage(this, ExpatriateCourseDetailActivity.class, bundle);
                break;

        }
    }

    @Override
    protected void initViews() {
        setupRecycler();

    }

    @Override
    void setupRecycler() {
        favoriteAdapter = new FavoriteAdapter(this);
        // Clicks go through onCourseClick to openCourseDetail.
        favoriteAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
            @Override
            public void onItemClick(Course course, int position) {
                onCourseClick(course, position);
            }

            public void onCourseClick(Course course, int position) {
                openCourseDetail(course);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(favoriteAdapter);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitleFromRes(R.string.my_collect);
    }

    @Override
    void loadData() {
        // Starting data load is handed to the base class's reload.
        reload();
    }

    @Override
    protected String getEmptyText() {
        // Text shown by the base list when there are no favorites.
        return getString(R.string.college_empty_favorite);
    }

    @Override
    int getLayoutRes() {
        return R.layout.college_activity_page_list_more;
    }
}
