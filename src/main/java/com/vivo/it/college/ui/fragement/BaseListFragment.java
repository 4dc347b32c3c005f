/*
 * Shows a paged list in the rvData RecyclerView of a shared list layout, using vlayout's
 * VirtualLayoutManager and DelegateAdapter. Subclasses supply sub-adapters in loadDelegates and
 * fetch data in loadPage. The first page is requested when the lazy base class first reports the
 * fragment as visible. pageNum starts at 1 and is the value passed to loadPage.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.utils.PrefObjectStore;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseListFragment extends BaseLazyFragment {
    protected RecyclerView recyclerView;
    protected DelegateAdapter delegateAdapter;

    /**
     * Subclasses add their sub-adapters here inside loadDelegates, before initAdapter2 hands the
     * list to delegateAdapter.
     */
    protected List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    protected int pageNum = 1;

    @Override
    void initViews(View view) {
        recyclerView = view.findViewById(R.id.rvData);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.college_colorPrimary));
    }

    protected void onFirstVisible() {
        // currentUser is normally read in onCreateView; this reads it again if it was still null.
        if (currentUser == null) {
            currentUser = PrefObjectStore.getObject("SP_USER", User.class);
        }
        // A 1 ms timer delivered on the main thread moves loadPage out of the visibility callback
        // to a later main-thread pass. The Long tick it emits is not used.
        Flowable.timer(1L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber<Long>(getActivity(), false) {
            @Override
            public void onSuccess(Long data) throws Exception {
                loadPage(pageNum);
            }
        });
    }

    /**
     * 分页加载
     *
     * @param page 页码
     */
    abstract void loadPage(int page);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initAdapter2 needs recyclerView, which initViews sets inside super.onCreateView, so it
        // must run after that call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initAdapter2();
        return rootView;
    }

    protected void initAdapter2() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        configureRecycledPool(viewPool);

        // 设置 DelegateAdapter
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        //把子适配器绑定到 DelegateAdapter
        loadDelegates();
        // loadDelegates must have filled adapters before this point, because the list is passed to
        // the DelegateAdapter here.
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * 调整 recycler 的pool大小
     *
     * @param viewPool viewPool
     */
    protected void configureRecycledPool(RecyclerView.RecycledViewPool viewPool) {
        // Caps cached views of view type 0 at 100. Subclasses override this method to size the
        // pools for other types.
        viewPool.setMaxRecycledViews(0, 100);
    }

    public abstract void loadDelegates();

    @Override
    int getLayoutId() {
        return R.layout.college_fragement_list;
    }
}
