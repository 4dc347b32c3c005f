/*
 * Lists items with a linear layout, filling the adapter locally instead of from a request: each
 * loadPage call appends ten new empty User objects, whatever the page number, and refreshes the
 * list.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.bean.User;
import com.vivo.it.college.ui.adatper.ExaminationAdapter;

/**
 * 我的考试
 */
public class ExaminationFragment extends BaseRefreshFragment {

    ExaminationAdapter adapter;

    public static ExaminationFragment newInstance(Bundle bundle) {
        ExaminationFragment fragment = new ExaminationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    void loadPage(int page) {

        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());
        adapter.addItem(new User());

        // Items accumulate across calls, so a second call shows twenty entries.
        adapter.notifyDataSetChanged();
    }

    @Override
    void initData2() {

    }

    @Override
    void initViews(View view) {
        super.initViews(view);
        // The adapter is created here, not in loadDelegates or initAdapter2 (both empty), so
        // loadPage depends on initViews having run.
        adapter = new ExaminationAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadDelegates() {

    }

    @Override
    protected void initAdapter2() {
    }

}
