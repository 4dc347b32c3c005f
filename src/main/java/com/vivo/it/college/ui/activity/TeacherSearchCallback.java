/*
 * Handles a teacher search response for NewSearchResultActivity. It puts the total and keyword
 * into the top count title, then fills the teacher list, clearing it on the first page and
 * appending on later ones, with the current keyword passed to the adapter.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Response;
import com.vivo.it.college.bean.Teacher;

import java.util.List;

class TeacherSearchCallback extends PageListMoreActivity.RefreshObserver<Response<List<Teacher>>> {

    TeacherSearchCallback(NewSearchResultActivity outer, Context context, boolean pageLoadingEnabled, int page) {
        outer.super(context, pageLoadingEnabled);
        this.outer = outer;
        this.page = page;
    }

    @Override
    public void onSuccess(Response<List<Teacher>> listResponse) throws Exception {
        outer.courseCountAdapter.clearItems();
        outer.courseCountAdapter.addItem(outer.getString(R.string.college_search_teacher_count, listResponse.getTotal(), outer.searchKeyword));
        outer.courseCountAdapter.notifyDataSetChanged();

        if (page == 1) {
            outer.teacherAdapter.clearItems();
        }
        outer.teacherAdapter.setKeyword(outer.searchKeyword);
        outer.teacherAdapter.addItems(listResponse.getData());
        // Only the teacher count and teacher adapters are notified; the course sections keep
        // whatever they showed before.
        outer.teacherAdapter.notifyDataSetChanged();
    }

    final NewSearchResultActivity outer;
    final int page;
}
