/*
 * Shows online public courses in a paged list that can be filtered by course type and sorted by
 * one of a fixed set of orders. initData prepares the sort names and values and a course-type list
 * that starts with an all-types entry, and initViews reads both, so it relies on initData having
 * run first. A pick in either popup resets to page 1 and calls loadPage. loadPage reads the
 * current selection of both popups and fetches 20 courses per page into knowledgeAdapter through
 * CourseListCallback. loadCourseTypes later appends the server's types to the popup list.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.CourseType;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.KnowledgeAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.popwindow.LearningPartShadowPopView;
import com.vivo.it.college.ui.widget.popwindow.NearlyDaysPopupView;
import com.vivo.it.college.ui.widget.popwindow.PopupBuilder;
import com.vivo.it.college.ui.widget.popwindow.PopupListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnlinePublicCourseListActivity extends PageListMoreActivity {
    /**
     * Filled and cleared by CourseListCallback, which reads this field directly.
     */
    KnowledgeAdapter knowledgeAdapter;
    TextView hotText, allTypeText;
    LinearLayout hotLayout, allTypeLayout;

    NearlyDaysPopupView nearlyDaysPopView;
    LearningPartShadowPopView<CourseType> courseTypePopView;


    String[] sortTypeValues;
    String[] sortTypeNames;

    List<CourseType> courseTypes;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        setTitleFromRes(R.string.college_online_public_course);
    }

    @Override
    void initViews() {
        super.initViews();

        allTypeLayout = findViewById(R.id.llAllType);
        hotLayout = findViewById(R.id.llHot);
        allTypeText = findViewById(R.id.tvAllType);
        hotText = findViewById(R.id.tvHot);

        // Needs at least one sort name, or this index is out of range.
        hotText.setText(sortTypeNames[0]);
        nearlyDaysPopView = new NearlyDaysPopupView(this, new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                hotText.setText(item);
                nearlyDaysPopView.dismiss();
                // Going back to page 1 makes CourseListCallback clear the old list before the
                // newly sorted results are added.
                currentPage = 1;

                // Scrolls to the top and shows the refresh indicator before the first page is
                // requested again.
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                loadPage(currentPage);
            }
        }, null);
        nearlyDaysPopView.setData(Arrays.asList(sortTypeNames));

        courseTypePopView = new LearningPartShadowPopView<CourseType>(this, new OnItemClickListener<CourseType>() {
            @Override
            public void onItemClick(CourseType item, int position) {
                allTypeText.setText(item.getName());
                courseTypePopView.dismiss();
                currentPage = 1;

                recyclerView.smoothScrollToPosition(0);
                refreshLayout.setRefreshing(true);
                refreshLayout.setmRefreshingEnd(false);
                // Unlike the sort picker, this one also shows the loading footer before reloading.
                showLoadingFooter();
                loadPage(currentPage);
            }
        }, courseTypes);

        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle gives instant feedback; onShow and onDismiss then set the state
                // explicitly so the highlight follows whether the popup is open.
                hotLayout.setSelected(!hotLayout.isSelected());

                PopupBuilder popupBuilder = PopupBuilder.with(OnlinePublicCourseListActivity.this);
                popupBuilder.setPopupView(nearlyDaysPopView);
                popupBuilder.setAnchorView(v);
                popupBuilder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        hotLayout.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        hotLayout.setSelected(false);
                    }
                });
                popupBuilder.show();
            }
        });

        allTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allTypeLayout.setSelected(!allTypeLayout.isSelected());

                PopupBuilder popupBuilder = PopupBuilder.with(OnlinePublicCourseListActivity.this);
                popupBuilder.setPopupView(courseTypePopView);
                popupBuilder.setAnchorView(v);
                popupBuilder.setPopupListener(new PopupListener() {
                    @Override
                    public void onShow() {
                        allTypeLayout.setSelected(true);
                    }

                    @Override
                    public void onDismiss() {
                        allTypeLayout.setSelected(false);
                    }
                });
                popupBuilder.show();
            }
        });

        // Called after courseTypePopView exists, because the success handler calls setDatas on it.
        loadCourseTypes();
    }

    @Override
    void initData() {
        // The two arrays are matched by index. loadPage takes the position picked from the names
        // and reads the value at that position, so both arrays need the same length and order:
        // they are the college_online_sort_type pair.
        sortTypeValues = getResources().getStringArray(R.array.college_online_sort_type_value);
        sortTypeNames = getResources().getStringArray(R.array.college_online_sort_type);

        // The first entry, with a null course type, stands for all types and stays at position 0.
        courseTypes = new ArrayList<>();
        CourseType type = new CourseType();
        type.setCourseTypeName(getString(R.string.college_all_type));
        type.setCourseType(null);
        courseTypes.add(type);
    }

    @Override
    public void setupAdapterItems() {
        knowledgeAdapter = new KnowledgeAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(knowledgeAdapter);
    }

    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(final int page) {
        // For the all-types entry this is null, and null is what gets sent as the course type.
        Integer courseType = courseTypePopView.getSeletedItem().getCourseType();
        // The sort popup's selected position indexes the value array: picking the second name,
        // position 1, sends sortTypeValues[1].
        String sort = sortTypeValues[nearlyDaysPopView.getSeletedItemPostion()];

        // Requests 20 courses per page; the callback receives page so it knows whether to clear
        // first.
        apiService
                .queryOnlinePublicCourses(courseType, sort, page, 20)
                .compose(ResponseTransformers.<List<Course>>responseTransformer())
                .subscribe(new CourseListCallback(this, this, false, page));
    }

    private void loadCourseTypes() {
        apiService
                .listOnlinePublicCourseTypes()
                .compose(ResponseTransformers.<List<CourseType>>responseTransformer())
                .subscribe(new LoadingSubscriber<List<CourseType>>(this, false) {
                    @Override
                    public void onSuccess(List<CourseType> data) throws Exception {
                        // Appending keeps the all-types entry first.
                        courseTypes.addAll(data);
                        courseTypePopView.setDatas(courseTypes);
                    }
                });
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_online_public_course_list;
    }
}
