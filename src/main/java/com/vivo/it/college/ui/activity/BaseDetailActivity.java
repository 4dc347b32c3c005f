package com.vivo.it.college.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for detail screens stacked from vlayout adapters. Subclasses read their extras, set up the
 * confirm button and fill adapters, in that order; the list is R.id.rvData of getLayoutRes.
 */
public abstract class BaseDetailActivity extends BaseActivity {
    protected Bundle extras;
    protected User currentUser;
    protected RecyclerView recyclerView;
    protected DelegateAdapter adapter;
    protected List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    @Override
    int getLayoutId() {
        return getLayoutRes();
    }

    @Override
    void initData() {
        extras = intentExtras;
        currentUser = user;
        readExtras();
    }

    @Override
    void initViews() {
        // setupConfirmButton runs before setupAdapters, so the adapters see what it worked out.
        setupConfirmButton();
        recyclerView = (RecyclerView) findViewById(R.id.rvData);
        VirtualLayoutManager manager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new DelegateAdapter(manager, true);
        setupAdapters();
        adapter.setAdapters(adapters);
        recyclerView.setAdapter(adapter);
        loadPage(1);
    }

    abstract int getLayoutRes();

    abstract void readExtras();

    abstract void setupAdapters();

    /**子类实现具体加载动作
     * @param page 页码
     */
    abstract void loadPage(int page);

    void setupConfirmButton() {
    }

    protected void setToolbarTitle(int titleRes) {
        setTitleFromRes(titleRes);
    }
}
