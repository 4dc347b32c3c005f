/*
 * Shows recent online learning records, 20 per page. Error handling is replaced so an empty result
 * or a lost network shows a placeholder with its own image, while running out of pages just stops
 * the spinners.
 */
package com.vivo.it.college.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.http.RxSchedulers;
import com.vivo.it.college.ui.adatper.OnlineLearningRecordAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;

import java.net.UnknownHostException;
import java.util.List;

public class OnlineLearningRecoredListActivity extends BaseListActivity {

    OnlineLearningRecordAdapter recordAdapter;

    /**
     * Does no loading itself; rows only arrive through loadPage.
     */
    @Override
    void loadData() {
        // do nothing
    }

    @Override
    void loadPage(final int page) {
        apiService.listRecentOnlineLearningRecords(page, 20)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ListRequestCallback<List<LearningRecord>>(this, false) {
                    @Override
                    public void onSuccess(List<LearningRecord> list) {
                        // Restores the record adapter if an error placeholder replaced it earlier.
                        if (recyclerView.getAdapter() != recordAdapter) {
                            recyclerView.setAdapter(recordAdapter);
                        }
                        // Page 1 clears old rows; later pages append.
                        if (page == 1) {
                            recordAdapter.clearItems();
                        }
                        tvTitle.invalidate();
                        recordAdapter.addItems(list);
                        recordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        PlaceholderAdapter emptyAdapter = new PlaceholderAdapter(OnlineLearningRecoredListActivity.this);
                        if (e instanceof EmptyException) {
                            emptyAdapter.addItem(new EmptyBean(getEmptyText(), getEmptySubText(), R.drawable.college_empty_data, getEmptyButtonText(), getEmptyAction()));
                        } else if (e instanceof UnknownHostException) {
                            emptyAdapter.addItem(new EmptyBean(getEmptyText(), getEmptySubText(), R.drawable.college_nonet_data, getEmptyButtonText(), getEmptyAction()));
                        } else if (e instanceof NoMoreDataException) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoadMore(false);
                            // Calls the callback's own onFinish, since this path returns early.
                            super.onFinish();
                            return;
                        }
                        // A new layout manager is set together with the placeholder adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(OnlineLearningRecoredListActivity.this));
                        recyclerView.setAdapter(emptyAdapter);
                    }
                });
    }

    @Override
    protected void initViews() {
        setupRecycler();
    }

    @Override
    void setupRecycler() {
        recordAdapter = new OnlineLearningRecordAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        tvTitle.setText(R.string.college_learning);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // Called once per setupToolbar call; each call would add another padding decoration.
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1));
    }

}
