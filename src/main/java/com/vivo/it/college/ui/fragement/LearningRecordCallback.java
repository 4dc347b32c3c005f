/*
 * Receives pages of recent online learning records for OnlineLearningFragment, filling its record
 * adapter on success and swapping in a placeholder adapter on errors. Both paths share the
 * fragment's recyclerView, so onSuccess puts the record adapter back when an error left the
 * placeholder attached.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.net.UnknownHostException;
import java.util.List;

class LearningRecordCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<LearningRecord>> {

    final OnlineLearningFragment fragment;
    final int pageIndex;


    LearningRecordCallback(OnlineLearningFragment fragment, Context context, boolean animateProgressBar, int pageIndex) {
        fragment.super(context, animateProgressBar);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void handleError(Throwable e) {
        // The placeholder gets one EmptyBean for empty or no-network errors, and no item at all
        // for any other first-page error.
        PlaceholderAdapter emptyAdapter = new PlaceholderAdapter(fragment.getActivity());
        // The empty and no-network checks run before the page test, so they replace the list even
        // on page 2 or later.
        if (e instanceof EmptyException) {
            emptyAdapter.addItem(new EmptyBean(fragment.getEmptyMessage(), fragment.getEmptySubtitle(),
                    R.drawable.college_empty_data, fragment.getEmptyButtonText(), fragment.getEmptyButtonListener()));
        } else if (e instanceof UnknownHostException) {
            emptyAdapter.addItem(new EmptyBean(fragment.getEmptyMessage(), fragment.getEmptySubtitle(),
                    R.drawable.college_nonet_data, fragment.getEmptyButtonText(), fragment.getEmptyButtonListener()));
        } else if (e instanceof NoMoreDataException) {
            // No more data stops both the refresh and load-more indicators and keeps the rows
            // already shown, so the adapter is not swapped.
            fragment.refreshLayout.setRefreshing(false);
            fragment.refreshLayout.setLoadMore(false);
            super.onNoMoreData();
            return;
        } else if (pageIndex > 1) {
            super.handleError(e);
            return;
        }
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.recyclerView.setAdapter(emptyAdapter);
        super.handleError(e);
    }

    @Override
    public void onSuccess(List<LearningRecord> result) throws Exception {
        if (pageIndex == 1) {
            fragment.recordAdapter.clearItems();
        }
        fragment.recordAdapter.addItems(result);
        // An earlier error may have left the placeholder attached, so the record adapter is set
        // again only when it is not already the current one.
        if (fragment.recyclerView.getAdapter() != fragment.recordAdapter) {
            fragment.recyclerView.setAdapter(fragment.recordAdapter);
        }
        fragment.recordAdapter.notifyDataSetChanged();
    }
}
