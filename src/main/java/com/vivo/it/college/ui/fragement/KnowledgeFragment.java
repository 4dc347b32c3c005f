/*
 * Shows course search results for a keyword that arrives as a SearchKeyEvent, followed by an
 * empty-state block, a title and a recommended-course list. initData2 fetches up to six
 * recommended courses into recommendCourses, and loadDelegates builds the four adapters whose
 * order sets the row order. A SearchKeyEvent with a non-empty keyword stores it, resets page to 1
 * and calls loadPage. loadPage asks for 20 results per page and hands the reply to
 * KnowledgeSearchCallback, which fills or clears these adapters. The EventBus registration in
 * onCreateView is what lets update receive events.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.dbhelper.SearchHistoryDBHelper;
import com.vivo.it.college.bean.event.SearchKeyEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.AdviceFeedbackActivity;
import com.vivo.it.college.ui.adatper.DividerTitleAdapter;
import com.vivo.it.college.ui.adatper.KnowledgeAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.adatper.home.CourseRecommendAdapter;
import com.vivo.it.college.ui.adatper.home.HomeTitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeFragment extends BaseRefreshFragment {
    /**
     * Four adapters that KnowledgeSearchCallback reads directly; they are null until loadDelegates
     * has run, so a search reply must not arrive before it.
     */
    KnowledgeAdapter knowledgeAdapter;
    PlaceholderAdapter emptyAdapter;
    CourseRecommendAdapter recommendAdapter;
    HomeTitleAdapter titleAdapter;
    /**
     * Filled once by initData2 with up to 6 courses from page 1. It stays empty until that request
     * succeeds.
     */
    List<Course> recommendCourses = new ArrayList<>();

    public static KnowledgeFragment newInstance(Bundle bundle) {
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null until the first SearchKeyEvent with a non-empty keyword, and loadPage sends nothing
     * while it is empty.
     */
    String keyword;

    @Override
    protected String getEmptyButtonText() {
        return getString(R.string.college_advice_feedback);
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_cannot_search_knowledge);
    }

    @Override
    void initData2() {
        // Requests page 1 with a page size of 6; on failure recommendCourses keeps its previous
        // contents.
        apiClient.listRecommendedCourses(1, 6)
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new LoadingSubscriber<List<Course>>(getActivity(),false) {
                    @Override
                    public void onSuccess(List<Course> list) throws Exception {
                        // Clear before addAll so a repeated call replaces the recommendations
                        // rather than appending to them.
                        recommendCourses.clear();
                        recommendCourses.addAll(list);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the view exists, so events posted before onCreateView are not delivered
        // to update.
        registerEventBus();
        return view;
    }

    @Override
    public void loadDelegates() {
        knowledgeAdapter = new KnowledgeAdapter(getActivity());
        knowledgeAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
            @Override
            public void onItemClick(Course data, int position) {
                // Saves the current keyword to search history, then posts a SearchKeyEvent made
                // with the no-argument constructor; update only reacts when that event carries a
                // non-empty keyword.
                SearchHistoryDBHelper.save(keyword);
                EventBus.getDefault().post(new SearchKeyEvent());
            }
        });
        // Adapter order here is the row order: results, empty block, title, recommendations.
        adapters.add(knowledgeAdapter);

        // The field is typed as PlaceholderAdapter but holds a DividerTitleAdapter, and
        // setVisible(true) keeps the block in the layout even while it has no items.
        emptyAdapter = new DividerTitleAdapter(getActivity());
        emptyAdapter.setVisible(true);
        adapters.add(emptyAdapter);

        titleAdapter = new HomeTitleAdapter(getActivity(), -1, "-1");
        adapters.add(titleAdapter);

        recommendAdapter = new CourseRecommendAdapter(getActivity());
        adapters.add(recommendAdapter);
    }

    @Override
    void loadPage(int page) {
        // Without a keyword a refresh or load-more sends no request and leaves the list as it is.
        if (!TextUtils.isEmpty(keyword)) {
            apiClient.searchCourses(keyword, page, 20)
                    .debounce(500L, TimeUnit.MICROSECONDS)
                    .compose(ResponseTransformers.handleResponse())
                    .subscribe(new KnowledgeSearchCallback(this, getActivity(), false, page));
        }
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool pool) {
        // View types are keyed by layout id; result and recommendation rows keep up to 10 spare
        // views each, while the single empty block and title keep one.
        pool.setMaxRecycledViews(R.layout.college_item_knowledge, 10);
        pool.setMaxRecycledViews(R.layout.college_knowlege_empty_data_view, 1);
        pool.setMaxRecycledViews(R.layout.college_item_home_title, 1);
        pool.setMaxRecycledViews(R.layout.college_item_course_recommend, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(SearchKeyEvent event) {
        // Empty keywords are ignored, so the previous keyword and results stay in place.
        if (!TextUtils.isEmpty(event.getKeyword())) {
            this.keyword = event.getKeyword();
            // Resetting page before loading makes KnowledgeSearchCallback treat the reply as page
            // 1 and clear the old rows.
            page = 1;
            loadPage(1);
        }
    }

    /**
     * Opens the feedback screen from the empty-state button that the search callback builds.
     */
    private void onAdviceFeedbackClick(View view) {
        ActivityLauncher.startActivity(getActivity(), AdviceFeedbackActivity.class);
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        return view -> onAdviceFeedbackClick(view);
    }
}
