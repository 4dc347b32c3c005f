/*
 * Applies one fetched page of messages to MessageCenterActivity's adapter: page 1 replaces the
 * list and later pages append. If the recycler view is still showing a placeholder adapter, the
 * message adapter is swapped back in before the items are added.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.bean.Message;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class MessageListCallback extends PageListMoreActivity.RefreshObserver<List<Message>> {
    final MessageCenterActivity owner;
    final int pageIndex;

    MessageListCallback(MessageCenterActivity owner, Context context, boolean loading, int pageIndex) {
        owner.super(context, loading);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }


    @Override
    public void onSuccess(List<Message> data) {
        if (pageIndex == 1) owner.msgAdapter.clearItems();
        if (owner.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            owner.recyclerView.setAdapter(owner.msgAdapter);
        }
        owner.msgAdapter.addItems(data);
        owner.msgAdapter.notifyDataSetChanged();
    }
}
