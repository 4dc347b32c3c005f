/*
 * Pairs a comment id with a checked flag. Both fields are final and set once in the constructor,
 * so each instance never changes.
 */
package com.vivo.it.college.bean.event;

public class UpdateCommentStatusEvent {

    private final long commentId;
    private final boolean checked;

    public UpdateCommentStatusEvent(long commentId, boolean checked) {
        this.commentId = commentId;
        this.checked = checked;
    }

    public long getCommentId() {
        return commentId;
    }

    public boolean getChecked() {
        return checked;
    }
}
