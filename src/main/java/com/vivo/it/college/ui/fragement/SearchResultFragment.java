/*
 * Shows keyword search results as stacked sections: courses, teachers, and, when nothing matches,
 * an empty placeholder followed by recommended courses. loadDelegates builds and registers the
 * adapters. loadPage picks a request by searchMode and hands the response to SearchResultCallback,
 * TeacherPageCallback or CoursePageCallback, which write straight into these package-visible
 * adapters. A SearchKeyEvent carrying a keyword replaces the current keyword and reloads.
 * Recommended courses are fetched once in initData2 for the empty state.
 */
package com.vivo.it.college.ui.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.SearchResultBean;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.dbhelper.SearchHistoryDBHelper;
import com.vivo.it.college.bean.event.SearchKeyEvent;
import com.vivo.it.college.http.LoadingSubscriber;
import com.vivo.it.college.http.ResponseTransformers;
import com.vivo.it.college.ui.activity.AdviceFeedbackActivity;
import com.vivo.it.college.ui.activity.NewSearchResultActivity;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.ui.adatper.DividerTitleAdapter;
import com.vivo.it.college.ui.adatper.KnowledgeAdapter;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;
import com.vivo.it.college.ui.adatper.TeacherSearchAdapter;
import com.vivo.it.college.ui.adatper.TitleAdapter;
import com.vivo.it.college.ui.adatper.home.CourseRecommendAdapter;
import com.vivo.it.college.ui.adatper.home.HomeTitleAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.ui.widget.VlayoutPaddingDecoration;
import com.vivo.it.college.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseRefreshFragment {

    /**
     * Current search text; it is also passed to the "more" screens and saved to search history
     * when a result is clicked.
     */
    String keyword;

    KnowledgeAdapter knowledgeAdapter;
    TitleAdapter moreKnowledgeTitleAdapter;
    TitleAdapter knowledgeTitleAdapter;
    TitleAdapter teacherTitleAdapter;
    TeacherSearchAdapter teacherAdapter;
    TitleAdapter moreTeacherTitleAdapter;
    PlaceholderAdapter emptyAdapter;
    HomeTitleAdapter allLearningTitleAdapter;
    CourseRecommendAdapter recommendAdapter;
    /**
     * Last combined result, written by SearchResultCallback.
     */
    SearchResultBean searchResult;
    /**
     * 0 runs the combined search, 1 pages teachers and 2 pages courses; any other value makes
     * loadPage send no request.
     */
    int searchMode = 0;
    /**
     * Read by SearchResultCallback when nothing matches, so it must already be filled for
     * recommendations to appear.
     */
    List<Course> recommendCourses = new ArrayList<>();

    private void openFeedback(View view) {
        ActivityLauncher.startActivity(getActivity(), AdviceFeedbackActivity.class);
    }

    /**
     * Both "more" handlers open the search result screen for the current keyword, with type 1 from
     * the teacher row and type 2 from the course row.
     */
    private void openTeacherResults(String query, int position) {
        Bundle extras = new Bundle();
        extras.putString("FLAG_KEY", keyword);
        extras.putInt("FLAG_TYPE", 1);
        ActivityLauncher.startActivityInPackage(getActivity(), NewSearchResultActivity.class, extras);
    }

    private void openKnowledgeResults(String query, int position) {
        Bundle extras = new Bundle();
        extras.putString("FLAG_KEY", keyword);
        extras.putInt("FLAG_TYPE", 2);
        ActivityLauncher.startActivityInPackage(getActivity(), NewSearchResultActivity.class, extras);
    }

    private void searchByKeyword() {
        if (TextUtils.isEmpty(keyword)) {
            // 空关键字不检索
            return;
        }
        teacherAdapter.setKeyword(keyword);
        // The response goes to SearchResultCallback, which rebuilds every section from the
        // combined result.
        apiService.searchAll(keyword).compose(ResponseTransformers.responseTransformer()).subscribe(new SearchResultCallback(this, getActivity(), false));
    }

    public static SearchResultFragment newInstance() {
        SearchResultFragment fragment = new SearchResultFragment();
        return fragment;
    }

    @Override
    protected String getEmptyButtonText() {
        return getString(R.string.college_feedback_title);
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.college_content_not_found);
    }

    @Override
    void initData2() {
        // Requests page 1 with 6 recommended courses; the list is cleared before refilling, so
        // repeated calls do not duplicate entries.
        apiClient.listRecommendedCourses(1, 6).compose(ResponseTransformers.responseTransformer()).subscribe(new LoadingSubscriber<List<Course>>(getActivity(), false) {
            @Override
            public void onSuccess(List<Course> courses) throws Exception {
                recommendCourses.clear();
                recommendCourses.addAll(courses);
            }
        });
    }

    @Override
    void initViews(View rootView) {
        super.initViews(rootView);
        recyclerView.addItemDecoration(new VlayoutPaddingDecoration(getActivity(), 2));
    }

    /**
     * 加载 RecyclerView.Adapter
     */
    @Override
    public void loadDelegates() {
        teacherTitleAdapter = new TitleAdapter(getActivity());
        teacherAdapter = new TeacherSearchAdapter(getActivity());
        moreTeacherTitleAdapter = new TitleAdapter(getActivity(), R.layout.college_item_title_right_arrow);
        knowledgeTitleAdapter = new TitleAdapter(getActivity());
        knowledgeAdapter = new KnowledgeAdapter(getActivity(), 1);
        moreKnowledgeTitleAdapter = new TitleAdapter(getActivity(), R.layout.college_item_title_right_arrow);
        // The empty placeholder is a DividerTitleAdapter with its divider turned on.
        emptyAdapter = new DividerTitleAdapter(getActivity());
        emptyAdapter.setShowDivider(true);

        // Both item listeners save the keyword to search history and post a SearchKeyEvent once
        // the user picks a result.
        teacherAdapter.setOnItemClickListener(new OnItemClickListener<Teacher>() {
            @Override
            public void onItemClick(Teacher model, int position) {
                Bundle teacherBundle = new Bundle();
                teacherBundle.putLong("FLAG_TEACHER_ID", model.getId());
                // FLAG_SEARCH is stored through putSerializable, so the value travels as a boxed
                // Integer.
                teacherBundle.putSerializable("FLAG_SEARCH", 1);
                ActivityLauncher.startActivityInPackage(getActivity(), TeacherDetailsActivity.class, teacherBundle);
                SearchHistoryDBHelper.save(keyword);
                EventBus.getDefault().post(new SearchKeyEvent());
            }
        });

        knowledgeAdapter.setOnItemClickListener(new OnItemClickListener<Course>() {
            @Override
            public void onItemClick(Course model, int position) {
                SearchHistoryDBHelper.save(keyword);
                EventBus.getDefault().post(new SearchKeyEvent());
            }
        });

        moreTeacherTitleAdapter.setOnItemClickListener(this::openTeacherResults);
        moreKnowledgeTitleAdapter.setOnItemClickListener(this::openKnowledgeResults);

        allLearningTitleAdapter = new HomeTitleAdapter(getActivity(), -1, "-1");
        recommendAdapter = new CourseRecommendAdapter(getActivity());

        // TeacherPageCallback addresses entries by their position in this list, so reordering
        // these adds changes which adapters it clears.
        adapters.add(knowledgeTitleAdapter);
        adapters.add(knowledgeAdapter);
        adapters.add(moreKnowledgeTitleAdapter);

        adapters.add(teacherTitleAdapter);
        adapters.add(teacherAdapter);
        adapters.add(moreTeacherTitleAdapter);

        adapters.add(emptyAdapter);
        adapters.add(allLearningTitleAdapter);
        adapters.add(recommendAdapter);
    }

    /**
     * 加载页面数据
     *
     * @param page 页号
     */
    @Override
    void loadPage(int page) {
        // Mode 0 ignores the page number and reruns the combined search.
        if (searchMode == 0) {
            searchByKeyword();
        } else if (searchMode == 1) {
            // Only teacher paging turns on the refresh indicator before its request.
            refreshLayout.setRefreshing(true);
            refreshLayout.setmRefreshingEnd(false);
            // Both paged modes request 20 rows through the raw transformer, so their callbacks
            // receive the Response wrapper, including the total count, rather than bare data.
            apiService.searchTeachers(keyword, page, 20)
                    .compose(ResponseTransformers.rawResponseTransformer())
                    .subscribe(new TeacherPageCallback(this, getActivity(), false, page));
        } else if (searchMode == 2) {
            apiService.searchCourses(keyword, page, 20)
                    .compose(ResponseTransformers.rawResponseTransformer())
                    .subscribe(new CoursePageCallback(this, getActivity(), false, page));
        }
    }

    @Override
    protected void configureRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        super.configureRecycledPool(recycledPool);
        // Enlarges the recycled view pools, keyed by layout id: 2 views for each title layout and
        // 3 for the teacher and knowledge rows.
        recycledPool.setMaxRecycledViews(R.layout.college_item_title_right_arrow, 2);
        recycledPool.setMaxRecycledViews(R.layout.college_item_title, 2);
        recycledPool.setMaxRecycledViews(R.layout.college_search_teacher, 3);
        recycledPool.setMaxRecycledViews(R.layout.college_item_knowledge, 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(SearchKeyEvent event) {
        // Events without a keyword are ignored. Otherwise the new keyword is searched using the
        // base class's current page, which mode 0 does not use.
        if (!TextUtils.isEmpty(event.getKeyword())) {
            keyword = event.getKeyword();
            loadPage(page);
        }
    }

    @Override
    protected View.OnClickListener getEmptyButtonListener() {
        // Points the empty-state button at the feedback screen.
        return this::openFeedback;
    }

    /**
     * 获取 内容视图LayoutID
     *
     * @return 返回 ID
     */
    @Override
    int getLayoutId() {
        return R.layout.college_fragment_list_more;
    }
}
