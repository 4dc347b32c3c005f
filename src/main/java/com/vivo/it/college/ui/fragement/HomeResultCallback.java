/*
 * Receives the home-page response on behalf of HomeFragment. A non-empty category list goes to
 * populateCategories. A null or empty list replaces the recycler view's content with a single
 * placeholder built from the fragment's empty message, subtitle and button, under a linear layout
 * manager. A failure only stops the refresh indicator.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.HomeResult;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.utils.GsonUtils;

class HomeResultCallback extends BaseRefreshFragment.RefreshHttpSubscriber<HomeResult> {
    final HomeFragment fragment;

    HomeResultCallback(HomeFragment fragment,Context context, boolean cancelable) {
        // RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so its constructor needs
        // an enclosing instance; the qualified super call supplies the fragment.
        fragment.super(context, cancelable);
        this.fragment = fragment;
    }

    @Override
    public void handleError(Throwable e) {
        fragment.finishRefreshing();
    }


    @Override
    public void onSuccess(HomeResult result) throws Exception {
        GsonUtils.getGson().toJson(result);

        if(result.getHomeCategoryList() != null && !result.getHomeCategoryList().isEmpty()) {
            fragment.populateCategories(result);
        } else {
            BaseListAdapter adapter = new PlaceholderAdapter(fragment.getActivity());
            adapter.addItem(new EmptyBean(fragment.getEmptyMessage(),fragment.getEmptySubtitle(), R.drawable.college_no_data,
                    fragment.getEmptyButtonText(), fragment.getEmptyButtonListener()));
            // The placeholder replaces the delegate adapter until the next populateCategories
            // installs the delegate again.
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
            fragment.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onHandledError(Throwable e) {
    }
}
