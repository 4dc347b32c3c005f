package com.vivo.it.college.ui.adatper;

import android.content.Context;

import com.vivo.it.college.bean.Comment;

/**
 * Replies to one root comment, shown as comment rows. A reply made straight to the root comment
 * shows only its author's name; other replies keep the "A replied to B" line.
 */
public class ReplyListAdapter extends CourseCommentAdapter {

    private long commentId;

    public ReplyListAdapter(Context context, long commentId, CommentActionListener listener) {
        super(context, listener);
        this.commentId = commentId;
    }

    @Override
    public void onBindViewHolder(CourseCommentHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        Comment item = items.get(i);
        if (item.getReplyToId() != null && item.getReplyToId() == commentId) {
            viewHolder.tvName.setText(item.getCreatedUserName());
        }
    }
}
