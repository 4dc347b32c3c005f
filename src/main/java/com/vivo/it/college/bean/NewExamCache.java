/*
 * Serializable snapshot of one exam attempt: ids for the paper, user paper and training node,
 * start and end times, duration, score, pass flag, completion status and the user's question list
 * held as one string. State is filled either through the all-fields constructor or through the
 * no-arg constructor followed by setters. Nothing is validated or derived, so every value is read
 * back exactly as stored.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;

public class NewExamCache implements Serializable {

    /**
     * A fixed version id keeps instances serialized earlier readable after compatible field
     * changes; altering it makes old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7217428527781480818L;

    String id;
    private Integer completeStatus;
    private int duration;
    private long endTime;
    private int isPass;
    private Long paperId;
    private float score;
    private long startTime;
    private Long trainingNodeId;
    private Long userPaperId;
    private String userQuestionList;

    /**
     * Arguments are positional and several share a type (endTime and startTime are long; paperId,
     * trainingNodeId and userPaperId are Long), so swapping them compiles but stores wrong values.
     */
    public NewExamCache(String id, Integer completeStatus, int duration, long endTime, int isPass, Long paperId, float score, long startTime, Long trainingNodeId, Long userPaperId, String userQuestionList) {
        this.id = id;
        this.completeStatus = completeStatus;
        this.duration = duration;
        this.endTime = endTime;
        this.isPass = isPass;
        this.paperId = paperId;
        this.score = score;
        this.startTime = startTime;
        this.trainingNodeId = trainingNodeId;
        this.userPaperId = userPaperId;
        this.userQuestionList = userQuestionList;
    }

    public Integer getCompleteStatus() {
        return completeStatus;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getIsPass() {
        return isPass;
    }

    public Long getPaperId() {
        return paperId;
    }

    public float getScore() {
        return score;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getTrainingNodeId() {
        return trainingNodeId;
    }

    public Long getUserPaperId() {
        return userPaperId;
    }

    public String getUserQuestionList() {
        return userQuestionList;
    }

    public void setCompleteStatus(Integer completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public void setPaperId(Long paperId) {
        this.paperId = paperId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTrainingNodeId(Long trainingNodeId) {
        this.trainingNodeId = trainingNodeId;
    }

    public void setUserPaperId(Long userPaperId) {
        this.userPaperId = userPaperId;
    }

    public void setUserQuestionList(String userQuestionList) {
        this.userQuestionList = userQuestionList;
    }

    /**
     * Leaves id, completeStatus, the Long ids and userQuestionList null and the primitive fields
     * zero until setters run.
     */
    public NewExamCache() {
    }
}
