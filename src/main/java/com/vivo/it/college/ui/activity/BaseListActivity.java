package com.vivo.it.college.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.bean.exception.NoMoreDataException;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.widget.SuperSwipeRefreshLayout;

/**
 * Plain paged list with pull-to-refresh and push-to-load-more. Subclasses put their own adapter on
 * recyclerView in setupRecycler, fetch a page in loadPage and start the first load in loadData,
 * which runs once onCreate is done. Pages are numbered from 1.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected RecyclerView recyclerView;
    protected SuperSwipeRefreshLayout refreshLayout;
    protected int currentPage = 1;

    @Override
    int getLayoutId() {
        return getLayoutRes();
    }

    int getLayoutRes() {
        return R.layout.college_activity_page_list_more;
    }

    /**
     * Finds the list views here, because setupToolbar and initViews run after this and use them.
     */
    @Override
    void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.rvData);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(++currentPage);
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    abstract void setupRecycler();

    abstract void loadData();

    /**
     * 子类实现具体加载动作
     *
     * @param page 页码
     */
    abstract void loadPage(int page);

    /**
     * Starts again from page 1.
     */
    void reload() {
        currentPage = 1;
        loadPage(1);
    }

    /**
     * Placeholder texts and button; subclasses override what they show.
     */
    protected String getEmptyText() {
        return getString(R.string.college_empty_data);
    }

    protected String getEmptySubText() {
        return null;
    }

    protected String getEmptyButtonText() {
        return null;
    }

    protected View.OnClickListener getEmptyAction() {
        return null;
    }

    /**
     * Observer for page requests. An empty result or no network on page 1 swaps in a placeholder
     * adapter; a failed later page is rolled back. An error and completion both stop the refresh
     * and load-more spinners.
     */
    protected abstract class ListRequestCallback<T> extends LoadingSubscriber<T> {

        public ListRequestCallback(Context context, boolean showLoading) {
            super(context, showLoading);
        }

        @Override
        public void onHandledError(Throwable e) {
            super.onHandledError(e);
            if (currentPage > 1) {
                return;
            }
            PlaceholderAdapter emptyAdapter = new PlaceholderAdapter(BaseListActivity.this);
            emptyAdapter.addItem(new EmptyBean(getEmptyText(), getEmptySubText(),
                    e instanceof EmptyException ? R.drawable.college_empty_data : R.drawable.college_nonet_data,
                    getEmptyButtonText(), getEmptyAction()));
            recyclerView.setAdapter(emptyAdapter);
        }

        @Override
        public void handleError(Throwable e) {
            super.handleError(e);
            if (currentPage > 1 && !(e instanceof NoMoreDataException)) {
                currentPage--;
            }
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
        }
    }
}
