/*
 * Carries one immutable post id string, set at construction.
 */
package com.vivo.it.college.bean.event;

public class PostChangedEvent {

    public final String postId;
    public PostChangedEvent(String postId) {
        this.postId = postId;
    }
}
