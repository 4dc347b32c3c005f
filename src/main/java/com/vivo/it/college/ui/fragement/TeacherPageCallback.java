/*
 * Handles one page of teacher-only search results for SearchResultFragment. It retitles the
 * teacher section with the total count and keyword, then resets the list on page 1 or appends to
 * it on later pages. Finally it empties the "more teachers" row and clears every adapter from
 * index 3 onward in the fragment's adapters list.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.ui.adatper.BaseListAdapter;

import java.util.List;

class TeacherPageCallback extends BaseRefreshFragment.RefreshHttpSubscriber<Response<List<Teacher>>> {

    final SearchResultFragment fragment;
    final int pageIndex;

    TeacherPageCallback(SearchResultFragment fragment, Context context, boolean animateProgressBar, int pageIndex) {
        fragment.super(context, animateProgressBar);
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(Response<List<Teacher>> response) throws Exception {
        fragment.teacherTitleAdapter.clearItems();
        // The title is formatted from the response total and the current keyword; for example, a
        // total of 35 for "java" fills both placeholders of the count string.
        fragment.teacherTitleAdapter.addItem(fragment.getString(R.string.college_search_teacher_count, response
                .getTotal(), fragment.keyword));
        fragment.teacherTitleAdapter.notifyDataSetChanged();

        if (pageIndex == 1) {
            fragment.teacherAdapter.clearItems();
        }

        fragment.teacherAdapter.addItems(response.getData());
        fragment.teacherAdapter.notifyDataSetChanged();
        fragment.moreTeacherTitleAdapter.clearItems();
        fragment.moreTeacherTitleAdapter.notifyDataSetChanged();

        // Each adapter at index 3 or beyond is cast to BaseListAdapter, so any other type there
        // throws ClassCastException. With 3 or fewer adapters, nothing is cleared.
        if (fragment.adapters.size() > 3) {
            for (int i = 3; i < fragment.adapters.size(); i++) {
                BaseListAdapter adapter = (BaseListAdapter) fragment.adapters.get(i);
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
        }
    }

}
