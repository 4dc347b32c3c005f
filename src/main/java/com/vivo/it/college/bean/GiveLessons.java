/*
 * A read-only lesson record in which every field has a getter and none has a setter.
 */
package com.vivo.it.college.bean;

/**
 * One lesson a teacher gave: an offline course session.
 */
public class GiveLessons {
    private long courseId;
    private String courseName;
    /**
     * startTime and endTime are kept as raw longs with no ordering check.
     */
    private long startTime;
    private long endTime;
    private String place;
    // 覆盖人数
    private int coverCount;
    /**
     * Held as a float, so a fractional score such as 4.5 keeps its decimals.
     */
    private float score;

    public long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPlace() {
        return place;
    }

    public int getCoverCount() {
        return coverCount;
    }

    public float getScore() {
        return score;
    }
}
