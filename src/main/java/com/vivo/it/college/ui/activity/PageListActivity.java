/*
 * Base screen for paged lists. It attaches a virtual layout manager and a DelegateAdapter to the
 * RecyclerView, fills the adapter from the child adapters that a subclass puts in dataItems during
 * setupAdapterItems, and then asks the subclass to load currentPage shortly after creation.
 * currentPage is the shared state that subclasses and the refresh code advance and reset.
 */
package com.vivo.it.college.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.vivo.it.college.R;
import com.vivo.it.college.http.LoadingSubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class PageListActivity extends BaseActivity {
    protected RecyclerView recyclerView;
    protected DelegateAdapter adapter;
    protected List<DelegateAdapter.Adapter> dataItems = new ArrayList<>();
    /**
     * One-based page number, so the first request loads page 1.
     */
    protected int currentPage=1;

    @Override
    void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.rvData);
        recyclerView.setBackgroundColor(this.getResources().getColor(R.color.college_colorPrimary));
    }

    @Override
    int getLayoutId() {
        return R.layout.college_activity_page_list;
    }

    abstract void setupAdapterItems();

    /**子类实现具体加载动作
     * @param page 页码
     */
    abstract void loadPage(int page);

    protected void setupRecyclerView() {
        final VirtualLayoutManager manager = new VirtualLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Subclasses can override configureRecycledPool to size the pool for their own view types.
        configureRecycledPool(viewPool);

        adapter = new DelegateAdapter(manager, true);


        setupAdapterItems();
        //在setupAdapterItems后赋值
        adapter.setAdapters(dataItems);
        recyclerView.setAdapter(adapter);
    }

    public void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        // Keeps up to 100 recycled views of view type 0.
        pool.setMaxRecycledViews(0, 100);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView must already have been found by initViews at this point. This runs before
        // the delayed load below, so the adapter is attached when loadPage first fires.
        setupRecyclerView();
        //延时1毫秒加载数据
        Flowable.timer((long) 1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Long>(this, false) {
                    @Override
                    public void onSuccess(Long aLong) throws Exception {
                        // Loads whatever currentPage holds: 1, unless a subclass changed it
                        // beforehand.
                        loadPage(currentPage);
                    }
                });
    }


}
