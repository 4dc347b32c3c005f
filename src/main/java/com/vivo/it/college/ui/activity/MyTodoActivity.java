/*
 * Shows the user's to-do messages as a paged list. The base class calls loadPage with a page
 * number, and each request asks for 20 messages. The observer for that page clears the list on
 * page 1 and appends otherwise, so scrolling accumulates pages while a refresh starts over.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Message;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.MsgAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

/**
 * 我的待办
 */

public class MyTodoActivity extends PageListMoreActivity {

    MsgAdapter msgAdapter;

    @Override
    void initData() {

    }

    @Override
    void initViews() {
        super.initViews();
        setTitleText(getString(R.string.college_my_to_do));
    }

    @Override
    protected String getEmptyTitle() {
        return getString(R.string.college_empty_todo);
    }

    @Override
    void setupAdapterItems() {
        msgAdapter = new MsgAdapter(this, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(msgAdapter);
    }

    /**
     * Overridden so the recycler setup consists only of the layout manager and adapter that
     * setupAdapterItems installs.
     */
    @Override
    protected void setupRecyclerView() {
        setupAdapterItems();
    }

    @Override
    void loadPage(int page) {
        apiService.listTodoMessages(page, 20, null)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new MyTodoListObserver(this, false, page));
    }

    class MyTodoListObserver extends RefreshObserver<List<Message>> {

        final int page;

        MyTodoListObserver(Context context, boolean showLoading, int page) {
            super(context, showLoading);
            this.page = page;
        }

        @Override
        public void onSuccess(List<Message> list) {
            // Page 1 is a fresh load or refresh, so earlier pages are dropped before the new items
            // go in.
            if (page == 1) {
                msgAdapter.clearItems();
            }
            // If a placeholder adapter is showing, the message adapter is put back before the
            // items are added.
            if (recyclerView.getAdapter() instanceof PlaceholderAdapter) {
                recyclerView.setAdapter(msgAdapter);
            }
            msgAdapter.addItems(list);
            msgAdapter.notifyDataSetChanged();
        }
    }
}
