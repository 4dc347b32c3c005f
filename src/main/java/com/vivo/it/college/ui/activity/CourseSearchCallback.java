/*
 * Handles a course search response for NewSearchResultActivity. It rebuilds the course count title
 * from the total and the keyword, then fills the knowledge list, which starts fresh on the first
 * page and grows on later pages.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.Response;

import java.util.List;

class CourseSearchCallback extends PageListMoreActivity.RefreshObserver<Response<List<Course>>> {

    final int page;

    @Override
    public void onSuccess(Response<List<Course>> listResponse) throws Exception {
        // Clearing the teacher count and teacher rows leaves only course results on screen when
        // the search type is courses.
        outer.courseCountAdapter.clearItems();
        outer.teacherAdapter.clearItems();
        outer.headerAdapter.clearItems();
        outer.headerAdapter.addItem(outer.getString(R.string.college_search_course_count, listResponse.getTotal(), outer.searchKeyword));
        outer.headerAdapter.notifyDataSetChanged();

        // Page 1 replaces the list, while any later page appends. For example, a second page of 20
        // courses follows the first 20, giving 40 rows.
        if (page == 1) {
            outer.knowledgeAdapter.clearItems();
        }
        outer.knowledgeAdapter.addItems(listResponse.getData());

        //  涉及到上拉加载的模块，都要调用notifyDataSetChanged方法
        for (DelegateAdapter.Adapter dataItem : outer.dataItems) {
            dataItem.notifyDataSetChanged();
        }
    }

    CourseSearchCallback(NewSearchResultActivity outer, Context context, boolean pageLoadingEnabled, int page) {
        outer.super(context, pageLoadingEnabled);
        this.outer = outer;
        this.page = page;
    }

    final NewSearchResultActivity outer;
}
