/*
 * Receives one page of favorite courses for FavoriteFragment and fills its adapter. Page 1 clears
 * the adapter first, so later pages append to what is already shown.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class FavoriteCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<Course>> {
    final FavoriteFragment owner;
    final int pageIndex;

    FavoriteCallback(FavoriteFragment owner, Context context, boolean showDialog, int pageIndex) {
        // RefreshHttpSubscriber is an inner class of BaseRefreshFragment, so it needs an enclosing
        // instance; the owner fragment supplies it.
        owner.super(context, showDialog);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<Course> courses) throws Exception {
        if (pageIndex == 1) {
            owner.favoriteAdapter.clearItems();
        }
        // Put the list adapter back if a placeholder adapter is currently shown.
        if (owner.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            owner.recyclerView.setAdapter(owner.favoriteAdapter);
        }
        owner.favoriteAdapter.addItems(courses);
        owner.favoriteAdapter.notifyDataSetChanged();
    }
}
