package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.j.l;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.SearchResultBean;
import com.wuxiaolong.androidutils.library.c_2;

/**
 * Renders a combined search result. A section shows only when its list is non-null and non-empty.
 * If both lists are empty, the placeholder and the cached recommendations are shown instead.
 */
class SearchResultCallback extends BaseRefreshFragment.RefreshHttpSubscriber<SearchResultBean> {

    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment, Context context, boolean animateProgressBar) {
        fragment.super(context, animateProgressBar);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchResultBean result) throws Exception {
        // Stored before rendering so the fragment keeps the latest result even if rendering
        // throws.
        fragment.searchResult = result;

        if ((result.getCourseList() != null && !result.getCourseList().isEmpty()) || (result.getTeacherList() !=
                null && !result.getTeacherList().isEmpty())) {
            // Title, list and "more" row of a section are always filled together or cleared
            // together.
            if (result.getCourseList() != null && !result.getCourseList().isEmpty()) {
                fragment.knowledgeTitleAdapter.clear2();
                fragment.knowledgeTitleAdapter.addItem(fragment.getString(R.string.college_search_knowledge));
                fragment.knowledgeAdapter.clear2();
                fragment.knowledgeAdapter.addItems(result.getCourseList());
                fragment.moreKnowledgeTitleAdapter.clear2();
                fragment.moreKnowledgeTitleAdapter.addItem(fragment.getString(R.string.college_more_knowlege));
            } else {
                fragment.knowledgeTitleAdapter.clear2();
                fragment.knowledgeAdapter.clear2();
                fragment.moreKnowledgeTitleAdapter.clear2();
            }

            if (result.getTeacherList() != null && !result.getTeacherList().isEmpty()) {
                fragment.teacherTitleAdapter.clear2();
                if (!fragment.adapters.isEmpty()) {
                    ((l) fragment.teacherTitleAdapter.getHelper()).z(c_2.a(fragment.getActivity(), 8.0F));
                }
                fragment.teacherTitleAdapter.addItem(fragment.getString(R.string.college_search_teacher));
                fragment.teacherAdapter.clear2();
                fragment.teacherAdapter.addItems(result.getTeacherList());
                fragment.moreTeacherTitleAdapter.clear2();
                fragment.moreTeacherTitleAdapter.addItem(fragment.getString(R.string.college_more_teacher));
            } else {
                fragment.teacherTitleAdapter.clear2();
                fragment.teacherAdapter.clear2();
                fragment.moreTeacherTitleAdapter.clear2();
            }

            // With any result present, the placeholder and recommendation list are emptied.
            fragment.emptyAdapter.clear2();
            fragment.recommendAdapter.clear2();
            // Several adapters change at once, so every adapter is notified.
            for (DelegateAdapter.Adapter adapter : fragment.adapters) {
                adapter.notifyDataSetChanged();
            }
        } else {
            fragment.teacherTitleAdapter.clear2();
            fragment.teacherAdapter.clear2();
            fragment.moreTeacherTitleAdapter.clear2();
            fragment.knowledgeTitleAdapter.clear2();
            fragment.knowledgeAdapter.clear2();
            fragment.moreKnowledgeTitleAdapter.clear2();

            fragment.emptyAdapter.clear2();
            fragment.emptyAdapter.addItem(new EmptyBean(fragment.getEmptyMessage(), fragment.getEmptySubtitle(),
                    R.drawable.college_empty_data, fragment.getEmptyButtonText(), fragment.getEmptyButtonListener()));

            fragment.allLearningTitleAdapter.clear2();
            fragment.allLearningTitleAdapter.addItem(fragment.getString(R.string.college_all_learning));
            fragment.recommendAdapter.clear2();
            // recommendCourses may still be empty here if the request from initData2 has not
            // completed.
            fragment.recommendAdapter.addItems(fragment.recommendCourses);

            for (DelegateAdapter.Adapter adapter : fragment.adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
