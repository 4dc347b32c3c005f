package com.vivo.it.college.ui.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.LearningRecord;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.http.RxSchedulers;
import com.vivo.it.college.ui.adatper.EmptyStateAdapter;
import com.vivo.it.college.ui.adatper.OnlineLearningRecordAdapter;
import com.vivo.it.college.ui.widget.SimplePaddingDecoration;

import java.net.UnknownHostException;
import java.util.List;

/**
 * The list is filled only through loadPage; loadData does nothing.
 */
public class OnlineLearningRecoredListActivity extends BaseListActivity {

    OnlineLearningRecordAdapter recordAdapter;

    @Override
    void loadData() {
        // do nothing
    }

    @Override
    void loadPage(final int page) {
        // Page size is 20.
        apiService.getLearningRecords(page, 20)
                .compose(RxSchedulers.ioMain())
                .subscribe(new ListRequestCallback<List<LearningRecord>>(this, false) {
                    @Override
                    public void onSuccess(List<LearningRecord> list) {
                        // Page 1 replaces the list; later pages append.
                        if (page == 1) {
                            recordAdapter.clear();
                        }
                        tvTitle.invalidate();
                        recordAdapter.addData(list);
                        recordAdapter.notifyDataSetChanged();
                    }

                    // EmptyException shows the empty-data image and UnknownHostException the
                    // no-network image. Any other error except NoMoreDataException still swaps in
                    // an empty-state adapter, with no EmptyBean set.
                    @Override
                    public void onError(Throwable e) {
                        EmptyStateAdapter emptyAdapter = new EmptyStateAdapter(OnlineLearningRecoredListActivity.this);
                        if (e instanceof EmptyException) {
                            emptyAdapter.setEmptyBean(new EmptyBean(getEmptyText(), getEmptySubText(), R.drawable.empty_data, getEmptyButtonText(), getEmptyAction()));
                        } else if (e instanceof UnknownHostException) {
                            emptyAdapter.setEmptyBean(new EmptyBean(getEmptyText(), getEmptySubText(), R.drawable.nonet_data, getEmptyButtonText(), getEmptyAction()));
                        } else if (e instanceof NoMoreDataException) {
                            // Running out of pages keeps the current list and only stops refresh
                            // and load-more.
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setLoadMore(false);
                            // The base callback's onFinish must run here because this branch
                            // returns early.
                            super.onFinish();
                            return;
                        }
                        // The layout manager is reset together with the adapter swap.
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
    void setupToolbar() {
        super.setupToolbar();
        tvTitle.setText(R.string.learning);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        // Each call adds one more decoration to the list.
        recyclerView.addItemDecoration(new SimplePaddingDecoration(this, 1));
    }

}
