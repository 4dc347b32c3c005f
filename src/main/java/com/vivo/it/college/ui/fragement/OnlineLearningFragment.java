/*
 * Lists the user's recent online learning records in a paged, refreshable list. loadDelegates
 * installs one record adapter with a vertical layout. Each loadPage requests 20 records for the
 * given page and hands them to LearningRecordCallback, which fills or resets that adapter.
 */
package com.vivo.it.college.ui.fragement;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.adatper.OnlineLearningRecordAdapter;

public class OnlineLearningFragment extends BaseRefreshFragment {

    OnlineLearningRecordAdapter recordAdapter;

    public static Fragment newInstance() {
        return new OnlineLearningFragment();
    }

    @Override
    public void loadDelegates() {
        recordAdapter = new OnlineLearningRecordAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    protected void initAdapter2() {
        // The record adapter is created here, and LearningRecordCallback writes into it, so this
        // must run before any page result arrives.
        loadDelegates();
    }

    @Override
    void initData2() {

    }

    /**
     * 加载页面数据
     *
     * @param page 页号
     */
    @Override
    void loadPage(int page) {
        apiClient.listRecentOnlineLearningRecords(page, 20)
                .compose(ResponseTransformers.responseTransformer())
                .subscribe(new LearningRecordCallback(this, getActivity(), false, page));
    }

}
