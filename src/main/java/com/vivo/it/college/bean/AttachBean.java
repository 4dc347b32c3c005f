/*
 * Mutable holder for one course attachment: its path, duration, learned flag, file and course ids,
 * suffix and display name. The constructor sets those seven fields. courseLearend stays 0, and
 * userTrainingNodeId and completeStatus stay null until their setters run.
 */
package com.vivo.it.college.bean;

public class AttachBean {
    private String securityPath;
    private int courseDuration;
    /**
     * Read by isLearned and written by setLearned.
     */
    private boolean isLearned;
    private long fileId;
    private long courseId;
    private String suffix;
    private String attachName;
    private int courseLearend;
    /**
     * Boxed, so null means never set, unlike the primitive fields, which read 0 or false.
     */
    private Long userTrainingNodeId;
    private Integer completeStatus;

    /**
     * Stores every argument as given, with no null or range checks.
     */
    public AttachBean(String securityPath, int courseDuration, boolean isLearned, long fileId, long courseId, String suffix, String attachName) {
        this.securityPath = securityPath;
        this.courseDuration = courseDuration;
        this.isLearned = isLearned;
        this.fileId = fileId;
        this.courseId = courseId;
        this.suffix = suffix;
        this.attachName = attachName;
    }

    public String getAttachName() {
        return attachName;
    }

    public Integer getCompleteStatus() {
        return completeStatus;
    }

    public int getCourseDuration() {
        return courseDuration;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getCourseLearend() {
        return courseLearend;
    }

    public long getFileId() {
        return fileId;
    }

    public String getSecurityPath() {
        return securityPath;
    }

    public String getSuffix() {
        return suffix;
    }

    public Long getUserTrainingNodeId() {
        return userTrainingNodeId;
    }

    public boolean isLearned() {
        return isLearned;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public void setCompleteStatus(Integer completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setCourseDuration(int courseDuration) {
        this.courseDuration = courseDuration;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseLearend(int courseLearend) {
        this.courseLearend = courseLearend;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setLearned(boolean learned) {
        isLearned = learned;
    }

    public void setSecurityPath(String securityPath) {
        this.securityPath = securityPath;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUserTrainingNodeId(Long userTrainingNodeId) {
        this.userTrainingNodeId = userTrainingNodeId;
    }
}
