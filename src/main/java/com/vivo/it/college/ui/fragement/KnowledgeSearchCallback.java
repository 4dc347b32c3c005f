/*
 * Applies one page of search results to KnowledgeFragment's adapters. On success, page 1 clears
 * all four adapters so the empty block, title and recommendations of an earlier error vanish, and
 * then the courses are appended. On error the results and empty block are cleared, an EmptyBean is
 * added whose icon depends on the error type, and the title and cached recommendations are shown
 * before the delegate adapter is set on the list again. For example, an EmptyException shows the
 * empty-data icon, an UnknownHostException shows the no-network icon, and any other error shows no
 * empty entry but still shows the title and recommendations.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.bean.EmptyBean;
import com.vivo.it.college.bean.exception.EmptyException;

import java.net.UnknownHostException;
import java.util.List;

class KnowledgeSearchCallback extends BaseRefreshFragment.RefreshHttpSubscriber<List<Course>> {
    final KnowledgeFragment knowledgeFragment;
    final int pageNumber;

    KnowledgeSearchCallback(KnowledgeFragment knowledgeFragment, Context context, boolean b, int i) {
        // Qualified superclass call: RefreshHttpSubscriber is an inner class of
        // BaseRefreshFragment, so it must be bound to the fragment instance.
        knowledgeFragment.super(context, b);
        this.knowledgeFragment = knowledgeFragment;
        // The page is fixed when the request is made, so a reply is judged by the page it asked
        // for, not by the fragment's current page.
        pageNumber = i;
    }

    @Override
    public void onSuccess(List<Course> list) throws Exception {
        if (pageNumber == 1) {
            knowledgeFragment.knowledgeAdapter.clearItems();
            knowledgeFragment.emptyAdapter.clearItems();
            knowledgeFragment.titleAdapter.clearItems();
            knowledgeFragment.recommendAdapter.clearItems();
        }
        // On later pages rows are appended to the existing ones, and only knowledgeAdapter is
        // notified.
        knowledgeFragment.knowledgeAdapter.addItems(list);
        knowledgeFragment.knowledgeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHandledError(Throwable throwable) {
        // Error output always replaces the results, whichever page failed.
        knowledgeFragment.knowledgeAdapter.clearItems();
        knowledgeFragment.emptyAdapter.clearItems();
        if (throwable instanceof EmptyException) {
            knowledgeFragment.emptyAdapter.addItem(new EmptyBean(knowledgeFragment.getEmptyMessage(),
                    knowledgeFragment.getEmptySubtitle(), R.drawable.college_empty_data, knowledgeFragment.getEmptyButtonText(), knowledgeFragment.getEmptyButtonListener()));
        }else if (throwable instanceof UnknownHostException) {
            knowledgeFragment.emptyAdapter.addItem(new EmptyBean(knowledgeFragment.getEmptyMessage(),
                    knowledgeFragment.getEmptySubtitle(), R.drawable.college_nonet_data, knowledgeFragment.getEmptyButtonText(), knowledgeFragment.getEmptyButtonListener()));
        }
        knowledgeFragment.titleAdapter.clearItems();
        knowledgeFragment.titleAdapter.addItem(knowledgeFragment.getString(R.string.college_all_learning));
        knowledgeFragment.recommendAdapter.clearItems();
        // recommendCourses is empty if the recommendation request in initData2 has not succeeded,
        // and then only the title appears.
        knowledgeFragment.recommendAdapter.addItems(knowledgeFragment.recommendCourses);
        // The full adapter list is passed again and set on the RecyclerView again, so the delegate
        // adapter rebuilds its layout from the changed adapters.
        knowledgeFragment.delegateAdapter.setAdapters(knowledgeFragment.adapters);
        knowledgeFragment.recyclerView.setAdapter(knowledgeFragment.delegateAdapter);
    }
}
