package com.vivo.it.college.bean;

/**
 * Extra part of the course comment list reply.
 */
public class CourseCommentExtra {
    // 评论总数
    private int total;
    // 当前用户是否已评论
    private boolean commentStatus;

    public int getTotal() {
        return total;
    }

    public boolean isCommentStatus() {
        return commentStatus;
    }
}
