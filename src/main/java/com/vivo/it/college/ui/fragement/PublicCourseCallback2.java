/*
 * Request callback for one page of public courses in PublicCourseFragment2. Courses are split into
 * an ongoing list (getIsFinish() == 0) and an ended list, each with a title adapter above it, and
 * all four adapters refresh at the end. Page 1 clears all four first; later pages append.
 */
package com.vivo.it.college.ui.fragement;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;

import java.util.List;

class PublicCourseCallback2 extends BaseRefreshFragment.RefreshHttpSubscriber<List<PublicCourseDetail>> {
    final PublicCourseFragment2 owner;

    final int pageIndex;

    PublicCourseCallback2(PublicCourseFragment2 owner, Context context, boolean showDialog, int pageIndex) {
        // owner is the enclosing instance that the inner RefreshHttpSubscriber needs.
        owner.super(context, showDialog);
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(List<PublicCourseDetail> courseDetails) throws Exception {
        if (pageIndex == 1) {
            owner.ongoingAdapter.clearItems();
            owner.endedAdapter.clearItems();
            owner.titleOngoing.clearItems();
            owner.titleEnded.clearItems();
        }
        for (PublicCourseDetail course : courseDetails) {
            if (course.getIsFinish() == 0) {
                // A section's title is set just before its first course goes in, so a section with
                // no courses keeps no title. For example, a first page of only ended courses shows
                // the ended title alone.
                if (owner.ongoingAdapter.getItems()
                        .isEmpty()) {
                    // Clearing first keeps the title to a single row even when it was not cleared
                    // beforehand.
                    owner.titleOngoing.clearItems();
                    owner.titleOngoing.addItem(owner.getString(R.string.college_public_course_during));
                }
                owner.ongoingAdapter.addItem(course);
            } else {
                if (owner.endedAdapter.getItems()
                        .isEmpty()) {
                    owner.titleEnded.clearItems();
                    owner.titleEnded.addItem(owner.getString(R.string.college_sign_in_end));
                }
                owner.endedAdapter.addItem(course);
            }
        }
        owner.titleOngoing.notifyDataSetChanged();
        owner.ongoingAdapter.notifyDataSetChanged();
        owner.titleEnded.notifyDataSetChanged();
        owner.endedAdapter.notifyDataSetChanged();
    }
}
