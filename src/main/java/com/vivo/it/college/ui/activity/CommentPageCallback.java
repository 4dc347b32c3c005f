/*
 * Handles each page of replies for CourseCommentDetailsActivity, writing straight into the owner's
 * adapters and fields. A first page replaces the reply list and later pages append to it. The
 * header is rebuilt each time from owner.replyCount, which the request's map step has already set
 * before results arrive here.
 */
package com.vivo.it.college.ui.activity;

import android.content.Context;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Comment;
import com.vivo.it.college.bean.exception.EmptyException;
import com.vivo.it.college.ui.adatper.PlaceholderAdapter;

import java.util.List;

class CommentPageCallback extends PageListMoreActivity.RefreshObserver<List<Comment>> {

    final CourseCommentDetailsActivity owner;

    CommentPageCallback(CourseCommentDetailsActivity owner, Context context, boolean clearAdapter) {
        // RefreshObserver is an inner class of PageListMoreActivity, so owner is supplied as its
        // enclosing instance.
        owner.super(context, clearAdapter);
        this.owner = owner;
    }

    @Override
    public void onHandledError(Throwable throwable) {

        super.onHandledError(throwable);

        boolean empty;

        if (throwable instanceof EmptyException) {
            empty = true;
        } else {
            empty = false;
        }

    }

    @Override
    public void onSuccess(List<Comment> list) throws Exception {
        // Page 1 clears the old replies so that a reload after posting or deleting does not
        // duplicate them.
        if (this.owner.currentPage == 1) {
            this.owner.replyAdapter.clearItems();
        }

        this.owner.submitButton.setEnabled(false);
        // After an empty page the whole list comes back, not only the root comment's section.
        if (this.owner.recyclerView.getAdapter() instanceof PlaceholderAdapter) {
            this.owner.recyclerView.setAdapter(this.owner.adapter);
        }

        // The header is rebuilt from replyCount each time; for example, a total of 12 gives a
        // single header item formatted with 12.
        this.owner.titleAdapter.clearItems();
        this.owner.titleAdapter.addItem(this.owner.getString(R.string.college_num_reply, this.owner.replyCount));
        this.owner.titleAdapter.notifyDataSetChanged();
        this.owner.replyAdapter.addItems(list);
        this.owner.replyAdapter.notifyDataSetChanged();
    }
}
