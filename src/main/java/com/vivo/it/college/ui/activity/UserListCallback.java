/*
 * Receives one page of users for ActionPlanSelectPeopleActivity. Page 1 replaces the list and
 * later pages append to it. If a PlaceholderAdapter is currently shown, it puts the real adapter
 * back before adding the users.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.User;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

/**
 * 查询用户回调
 *
 */

final class UserListCallback extends PageListMoreActivity.RefreshObserver<List<User>> {
    /**
     * Gives the callback access to the activity's adapter and RecyclerView.
     */
    final ActionPlanSelectPeopleActivity owner;
    final int page;

    UserListCallback(ActionPlanSelectPeopleActivity owner, Context context, boolean hideOverlapContentsIfNecessary, int page) {
        // RefreshObserver is an inner class of PageListMoreActivity, so its constructor needs an
        // enclosing instance, supplied here by owner.
        owner.super(context, hideOverlapContentsIfNecessary);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onSuccess(List<User> users) throws Exception {
        if (page == 1) {
            owner.userAdapter.clearItems();
        }
        // A placeholder left on screen would otherwise hide the newly added users.
        if (owner.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            owner.recyclerView.setAdapter(owner.userAdapter);
        }
        owner.userAdapter.addItems(users);
        owner.userAdapter.notifyDataSetChanged();
    }
}
