/*
 * Carries one immutable comment count, set at construction.
 */
package com.vivo.it.college.bean.event;

public class UpdateCommentCountEvent {

    public final int count;
    public UpdateCommentCountEvent(int count) {
        this.count = count;
    }
}
