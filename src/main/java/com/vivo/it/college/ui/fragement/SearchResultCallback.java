/*
 * Applies a combined keyword search result to SearchResultFragment's sections. When courses or
 * teachers came back, each group's title, list and "more" row is filled or emptied on its own, and
 * the empty-state and recommendation sections are cleared. When both lists are missing or empty,
 * every search section is cleared and the empty placeholder plus the recommended courses are shown
 * instead. Every adapter in the fragment's list is notified afterwards in both cases.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.SearchResultBean;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

class SearchResultCallback extends BaseRefreshFragment.RefreshHttpSubscriber<SearchResultBean> {

    final SearchResultFragment fragment;

    SearchResultCallback(SearchResultFragment fragment, Context context, boolean animateProgressBar) {
        fragment.super(context, animateProgressBar);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SearchResultBean result) throws Exception {
        // The result is stored on the fragment before any branching, so it is kept even when
        // nothing matched.
        fragment.searchResult = result;

        // A null list counts the same as an empty one. For example, an empty course list and two
        // teachers takes this branch with only the teacher group filled.
        if ((result.getCourseList() != null && !result.getCourseList().isEmpty()) || (result.getTeacherList() !=
                null && !result.getTeacherList().isEmpty())) {
            if (result.getCourseList() != null && !result.getCourseList().isEmpty()) {
                fragment.knowledgeTitleAdapter.clearItems();
                fragment.knowledgeTitleAdapter.addItem(fragment.getString(R.string.college_search_knowledge));
                fragment.knowledgeAdapter.clearItems();
                fragment.knowledgeAdapter.addItems(result.getCourseList());
                fragment.moreKnowledgeTitleAdapter.clearItems();
                fragment.moreKnowledgeTitleAdapter.addItem(fragment.getString(R.string.college_more_knowlege));
            } else {
                fragment.knowledgeTitleAdapter.clearItems();
                fragment.knowledgeAdapter.clearItems();
                fragment.moreKnowledgeTitleAdapter.clearItems();
            }

            if (result.getTeacherList() != null && !result.getTeacherList().isEmpty()) {
                fragment.teacherTitleAdapter.clearItems();
                // While the adapters list is non-empty, the teacher title gets an 8 dp top margin
                // converted to pixels. The cast requires its layout helper to be a
                // SingleLayoutHelper.
                if (!fragment.adapters.isEmpty()) {
                    ((SingleLayoutHelper) fragment.teacherTitleAdapter.getHelper()).setMarginTop(DisplayMetricsUtil.dip2px(fragment.getActivity(), 8.0F));
                }
                fragment.teacherTitleAdapter.addItem(fragment.getString(R.string.college_search_teacher));
                fragment.teacherAdapter.clearItems();
                fragment.teacherAdapter.addItems(result.getTeacherList());
                fragment.moreTeacherTitleAdapter.clearItems();
                fragment.moreTeacherTitleAdapter.addItem(fragment.getString(R.string.college_more_teacher));
            } else {
                fragment.teacherTitleAdapter.clearItems();
                fragment.teacherAdapter.clearItems();
                fragment.moreTeacherTitleAdapter.clearItems();
            }

            // Results exist, so the empty placeholder and the all-learning recommendation block
            // are removed.
            fragment.emptyAdapter.clearItems();
            fragment.allLearningTitleAdapter.clearItems();
            fragment.recommendAdapter.clearItems();
            for (DelegateAdapter.Adapter adapter : fragment.adapters) {
                adapter.notifyDataSetChanged();
            }
        } else {
            fragment.teacherTitleAdapter.clearItems();
            fragment.teacherAdapter.clearItems();
            fragment.moreTeacherTitleAdapter.clearItems();
            fragment.knowledgeTitleAdapter.clearItems();
            fragment.knowledgeAdapter.clearItems();
            fragment.moreKnowledgeTitleAdapter.clearItems();

            fragment.emptyAdapter.clearItems();
            // The placeholder's texts, button label and listener come from the fragment, whose
            // listener opens the feedback screen.
            fragment.emptyAdapter.addItem(new EmptyBean(fragment.getEmptyMessage(), fragment.getEmptySubtitle(),
                    R.drawable.college_empty_data, fragment.getEmptyButtonText(), fragment.getEmptyButtonListener()));

            fragment.allLearningTitleAdapter.clearItems();
            fragment.allLearningTitleAdapter.addItem(fragment.getString(R.string.college_all_learning));
            fragment.recommendAdapter.clearItems();
            // recommendCourses is filled by the request in the fragment's initData2; until that
            // succeeds the list is empty, so this section shows no courses.
            fragment.recommendAdapter.addItems(fragment.recommendCourses);

            for (DelegateAdapter.Adapter adapter : fragment.adapters) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
