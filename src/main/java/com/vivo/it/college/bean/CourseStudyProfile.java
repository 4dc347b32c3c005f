package com.vivo.it.college.bean;

/**
 * The user's progress on a course after a learning record was submitted. Also posted on the
 * EventBus when an offline record is uploaded.
 */
public class CourseStudyProfile {
    private long courseId;
    private boolean learned;
    private boolean complete;
    private double playProgress;
    private double learningProgress;
    private long totalLearningDuration;
    private int examStatus;
    /**
     * 0 when the server sends no chapter.
     */
    private long currentCourseChapterId;

    public long getCourseId() {
        return courseId;
    }

    public boolean isLearned() {
        return learned;
    }

    public boolean isComplete() {
        return complete;
    }

    public double getPlayProgress() {
        return playProgress;
    }

    public double getLearningProgress() {
        return learningProgress;
    }

    public long getTotalLearningDuration() {
        return totalLearningDuration;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public long getCurrentCourseChapterId() {
        return currentCourseChapterId;
    }

    public void setCurrentCourseChapterId(long currentCourseChapterId) {
        this.currentCourseChapterId = currentCourseChapterId;
    }
}
