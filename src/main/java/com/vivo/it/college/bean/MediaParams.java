/*
 * Holds one stretch of playback as a mutable record. The full constructor sets every field at once
 * in declaration order, and the empty constructor leaves each field at its default so that setters
 * can fill it piece by piece. The boxed fields (id, userId, courseId, completeStatus,
 * userTrainingNodeId) can hold null, while startTime, endTime, playProgress and playSecond are
 * primitives that read 0 when never set.
 */
package com.vivo.it.college.bean;

/**
 * A stretch of media playback kept on the device until UploadMediaProgressService reports it.
 * id is null until the row is inserted.
 */
public class MediaParams {
    private Long id;
    private Long userId;
    private Long courseId;
    /**
     * Primitive, so a record whose times were never set reads 0 here, not null.
     */
    private long startTime;
    private long endTime;
    private double playProgress;
    private int playSecond;
    private Integer completeStatus;
    private Long userTrainingNodeId;

    /**
     * Pass null for id while the row does not exist yet. Null is also accepted for every other
     * boxed argument.
     */
    public MediaParams(Long id, Long userId, Long courseId, long startTime, long endTime, double playProgress, int playSecond, Integer completeStatus, Long userTrainingNodeId) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.playProgress = playProgress;
        this.playSecond = playSecond;
        this.completeStatus = completeStatus;
        this.userTrainingNodeId = userTrainingNodeId;
    }

    /**
     * Leaves every boxed field null and every primitive at 0 until its setter is called.
     */
    public MediaParams() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(double playProgress) {
        this.playProgress = playProgress;
    }

    public int getPlaySecond() {
        return playSecond;
    }

    public void setPlaySecond(int playSecond) {
        this.playSecond = playSecond;
    }

    /**
     * May return null. Assigning the result to an int throws NullPointerException, so test it
     * first.
     */
    public Integer getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(Integer completeStatus) {
        this.completeStatus = completeStatus;
    }

    /**
     * May be null for playback that is not tied to a training node. Unboxing it needs the same
     * null check as the status.
     */
    public Long getUserTrainingNodeId() {
        return userTrainingNodeId;
    }

    public void setUserTrainingNodeId(Long userTrainingNodeId) {
        this.userTrainingNodeId = userTrainingNodeId;
    }
}
