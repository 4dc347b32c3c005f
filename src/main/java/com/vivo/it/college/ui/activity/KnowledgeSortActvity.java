/*
 * Shows course categories in two columns. A one-time request in onCreate loads up to 1000
 * categories into the left list and opens the first one. showSubCategories rebuilds the right
 * column as a vlayout DelegateAdapter made of stacked sub-adapters: an "All" title, then a title
 * per subcategory, plus a grid for each subcategory that has children. Clicks open
 * KnowledgeListActivity with the chosen category and the tab index to show. The paging hooks
 * inherited from PageListActivity are left empty because everything arrives in that single
 * request.
 */
package com.vivo.it.college.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.utils.ExtraKeys;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.KnowledgeSortLeftAdapater;
import com.vivo.it.college.ui.adatper.KnowledgeSortRightAdapter;
import com.vivo.it.college.ui.adatper.KnowledgeSortRightTitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.RecordUtils;

import java.util.List;

public class KnowledgeSortActvity extends PageListActivity {

    private RecyclerView leftRecyclerView;
    /**
     * Holds the top-level categories, and its click listener drives what the right column shows.
     */
    private KnowledgeSortLeftAdapater leftAdapter;

    @Override
    int getLayoutId() {
        return R.layout.college_activity_knowlege_sort;
    }
    @Override
    void initViews() {
        super.initViews();
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        leftRecyclerView = (RecyclerView) findViewById(R.id.rvLeft);
        leftAdapter = new KnowledgeSortLeftAdapater(this);
        // Picking a category on the left throws away and rebuilds the whole right column for it.
        leftAdapter.setOnItemClickListener(new OnItemClickListener<CourseCategory>() {
            @Override
            public void onItemClick(CourseCategory item, int position) {
                showSubCategories(item);
            }
        });
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftRecyclerView.setAdapter(leftAdapter);
        setTitleFromRes(R.string.college_knowlege_list);
    }

    @Override
    protected void setupRecyclerView() {
        // DelegateAdapter lays out its sub-adapters through a VirtualLayoutManager, so this
        // manager must be set on the same RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Raises the recycled-view cap for view type 0 in this pool to 100.
        viewPool.setMaxRecycledViews(0, 100);

        // The inherited adapter field now holds the DelegateAdapter; showSubCategories later
        // refills it with new sub-adapters.
        adapter = new com.alibaba.android.vlayout.DelegateAdapter(layoutManager, true);

        // setupAdapterItems is empty here, so dataItems starts empty and the right column stays
        // blank until the categories arrive.
        setupAdapterItems();

        // Set the adapter on the RecyclerView.
        adapter.setAdapters(dataItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    void initData() {

    }

    @Override
    void setupAdapterItems() {

    }

    @Override
    void loadPage(int page) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page 1 with a size of 1000 fetches the categories in one call; the empty loadPage means
        // no further pages are ever requested.
        apiService.listCourseCategories(1, 1000)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LoadingSubscriber<List<CourseCategory>>(this, true) {
                    @Override
                    public void onSuccess(List<CourseCategory> courseCategories) throws Exception {
                        leftAdapter.clearItems();
                        for (CourseCategory courseCategory : courseCategories) {
                            leftAdapter.addItem(courseCategory);
                        }
                        leftAdapter.setSelectedCategory(courseCategories.get(0));
                        leftAdapter.notifyDataSetChanged();
                        // The right column shows the first category's children without waiting for
                        // a click, matching the selection set just above.
                        showSubCategories(courseCategories.get(0));
                    }
                });

    }

    /**
     * Clears both dataItems and the DelegateAdapter before rebuilding, so old sub-adapters do not
     * stay on screen. A category whose children are A (with children) and B (without) yields four
     * sub-adapters: All title, A title, A grid, B title.
     */
    private void showSubCategories(CourseCategory category) {
        dataItems.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();

        // This local adapter hides the field of the same name, which is why the end of the method
        // writes this.adapter.
        BaseListAdapter adapter = new KnowledgeSortRightTitleAdapter(KnowledgeSortActvity.this);
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                // "All" opens the selected top-level category on tab 0, its "all" tab.
                if (category != null) {
                    Bundle b = new Bundle();
                    b.putSerializable(ExtraKeys.KEY_DATA, category);
                    b.putInt("FLAG_INDEX", 0);
                    ActivityLauncher.startActivityInPackage(KnowledgeSortActvity.this, KnowledgeListActivity.class, b);
                }
            }
        });
        adapter.addItem(getString(R.string.college_all));
        dataItems.add(adapter);

        if (category.getChild() != null) {
            for (CourseCategory subCategory : category.getChild()) {
                BaseListAdapter titleAdapter = new KnowledgeSortRightTitleAdapter(KnowledgeSortActvity.this);
                titleAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item, int position) {
                        if (subCategory != null) {

                            // Title clicks submit 2 and grid clicks submit 1 in the same argument
                            // position, each with the subcategory id and 6.
                            RecordUtils.submitRecord(null, null,
                                    2, null, subCategory.getId(),
                                    6);

                            Bundle b = new Bundle();
                            b.putSerializable(ExtraKeys.KEY_DATA, subCategory);
                            b.putInt("FLAG_INDEX", 0);
                            ActivityLauncher.startActivityInPackage(KnowledgeSortActvity.this, KnowledgeListActivity.class, b);
                        }

                    }
                });
                titleAdapter.addItem(subCategory.getName());
                dataItems.add(titleAdapter);

                // A grid is added only when the subcategory has at least one child; otherwise only
                // its title row appears.
                if (subCategory.getChild() != null && !subCategory.getChild().isEmpty()) {
                    BaseListAdapter gridAdapter = new KnowledgeSortRightAdapter(KnowledgeSortActvity.this);
                    gridAdapter.setOnItemClickListener(new OnItemClickListener<CourseCategory>() {
                        @Override
                        public void onItemClick(CourseCategory item, int position) {
                            RecordUtils.submitRecord(null, null,
                                    1, null, subCategory.getId(),
                                    6);
                            Bundle b = new Bundle();
                            b.putSerializable(ExtraKeys.KEY_DATA, subCategory);
                            // The +1 skips the "all" tab in KnowledgeListActivity. Grid position 0
                            // opens tab 1, which is the subcategory's first child.
                            b.putInt("FLAG_INDEX", position + 1);
                            ActivityLauncher.startActivityInPackage(KnowledgeSortActvity.this, KnowledgeListActivity.class, b);
                        }
                    });
                    // The grid adapter gets the subcategory itself as its one item.
                    gridAdapter.addItem(subCategory);
                    dataItems.add(gridAdapter);
                }

            }
        }
        // The rebuilt list replaces the delegate's sub-adapters, and setting the adapter again
        // makes the RecyclerView lay out the new set.
        this.adapter.setAdapters(dataItems);
        recyclerView.setAdapter(this.adapter);

    }
}
