/*
 * Holds one comment with its author, course, reply target, like and status data, plus a nested
 * commentReplyList of the same type, so comments form a tree of replies. It is Serializable with a
 * fixed serialVersionUID, and serializing a comment writes its whole reply tree, which requires
 * the list object to be serializable. The flags commentStatus and likeStatus each have both a get
 * and an is accessor reading the same field. No method checks or derives values: each getter
 * returns its field and each setter stores its argument.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;
import java.util.List;

public class Comment implements Serializable {
    /**
     * Fixed so that comments serialized earlier stay readable after compatible field changes.
     */
    private static final long serialVersionUID = -6108800868909239484L;
    // 评论Id
    private long id;
    // 课程id
    private long courseId;
    // 评论者id
    private long userId;
    // 课程名称
    private String courseName;
    // 课程类型
    private int courseType;
    // 评论类型
    private int type;
    // 评论状态
    private int status;
    // 评论级别
    private int commentLevel;
    // 创建者姓名
    private String createdUserName;
    // 创建者所属组织名称
    private String createdUserOrgName;
    // 课程评论创建时间
    private long createdTime;
    // 课程评论父级Id
    private long parentId;
    // 是否置顶
    private int topStatus;
    // 被回复人Id
    private Long replyToId;
    // 被回复人姓名
    private String replyToUserName;
    // 被回复人父级id
    private String parentUserId;
    // 被回复人用户id
    private Long replyToUserId;
    /**
     * Object fields, including this one and the boxed replyToId, replyToUserId and score, read
     * null until set. Primitive fields read 0 or false instead.
     */
    private String updatedUserName;
    // 用户头像
    private String userAvatar;
    // 课程作者
    private boolean courseAuthor;
    // 课程管理员
    private boolean courseAdmin;
    // 是否点赞
    private boolean likeStatus;
    // 点赞数量
    private int likeCount;
    // 评论内容
    private String content;
    // 当前用户是否评论
    private boolean commentStatus;
    // 子评论总数
    private int commentReplyCount;
    // 最后一条评论
    private String lastComment;
    // 课程评分
    private Float score;
    // 子评论信息
    private List<Comment> commentReplyList;

    public int getCommentLevel() {
        return commentLevel;
    }

    /**
     * A separate stored count, not derived from commentReplyList's size, so the two can differ.
     */
    public int getCommentReplyCount() {
        return commentReplyCount;
    }

    /**
     * Returns the stored list itself, so changes made through it change this comment's replies; it
     * is null until set.
     */
    public List<Comment> getCommentReplyList() {
        return commentReplyList;
    }

    /**
     * Reads the same field as isCommentStatus.
     */
    public boolean getCommentStatus() {
        return commentStatus;
    }

    public String getContent() {
        return content;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getCreatedUserName() {
        return createdUserName;
    }

    public String getCreatedUserOrgName() {
        return createdUserOrgName;
    }

    public long getId() {
        return id;
    }

    public String getLastComment() {
        return lastComment;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Reads the same field as isLikeStatus.
     */
    public boolean getLikeStatus() {
        return likeStatus;
    }

    /**
     * Primitive long, so an unset parent id reads 0, not null.
     */
    public long getParentId() {
        return parentId;
    }

    /**
     * parentUserId is a String while replyToUserId is a Long, so the two user ids come back as
     * different types.
     */
    public String getParentUserId() {
        return parentUserId;
    }

    public Long getReplyToId() {
        return replyToId;
    }

    public Long getReplyToUserId() {
        return replyToUserId;
    }

    public String getReplyToUserName() {
        return replyToUserName;
    }

    /**
     * Null when no score was set, so unboxing it directly would throw a NullPointerException.
     */
    public Float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedUserName() {
        return updatedUserName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isCommentStatus() {
        return commentStatus;
    }

    public boolean isCourseAdmin() {
        return courseAdmin;
    }

    public boolean isCourseAuthor() {
        return courseAuthor;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setCommentReplyCount(int commentReplyCount) {
        this.commentReplyCount = commentReplyCount;
    }

    /**
     * Stores the given list reference as is; passing null clears the replies.
     */
    public void setCommentReplyList(List<Comment> commentReplyList) {
        this.commentReplyList = commentReplyList;
    }

    public void setCommentStatus(boolean commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseAdmin(boolean courseAdmin) {
        this.courseAdmin = courseAdmin;
    }

    public void setCourseAuthor(boolean courseAuthor) {
        this.courseAuthor = courseAuthor;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }

    public void setCreatedUserOrgName(String createdUserOrgName) {
        this.createdUserOrgName = createdUserOrgName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastComment(String lastComment) {
        this.lastComment = lastComment;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setReplyToId(Long replyToId) {
        this.replyToId = replyToId;
    }

    public void setReplyToUserId(Long replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setReplyToUserName(String replyToUserName) {
        this.replyToUserName = replyToUserName;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedUserName(String updatedUserName) {
        this.updatedUserName = updatedUserName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
