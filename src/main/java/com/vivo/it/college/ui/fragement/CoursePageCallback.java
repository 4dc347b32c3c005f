/*
 * Handles one page of course-only search results for SearchResultFragment. It empties the three
 * teacher sections and the "more courses" row. It then replaces the course list on page 1, or
 * appends to it on later pages, and refreshes every adapter in the fragment's shared list.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.Response;

import java.util.List;

class CoursePageCallback extends BaseRefreshFragment.RefreshHttpSubscriber<Response<List<Course>>> {

    final SearchResultFragment fragment;
    final int pageIndex;

    CoursePageCallback(SearchResultFragment fragment, Context context, boolean animateProgressBar, int pageIndex) {
        fragment.super(context, animateProgressBar);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Response<List<Course>> response) throws Exception {
        fragment.teacherTitleAdapter.clearItems();
        fragment.teacherAdapter.clearItems();
        fragment.moreTeacherTitleAdapter.clearItems();

        // Page 1 starts a fresh list; later pages keep earlier rows, so a second page of 20 grows
        // the list from 20 to 40 rows.
        if (pageIndex == 1) {
            fragment.knowledgeAdapter.clearItems();
        }
        fragment.knowledgeAdapter.addItems(response.getData());
        fragment.moreKnowledgeTitleAdapter.clearItems();

        for (DelegateAdapter.Adapter adapter : fragment.adapters) {
            adapter.notifyDataSetChanged();
        }
    }

}
