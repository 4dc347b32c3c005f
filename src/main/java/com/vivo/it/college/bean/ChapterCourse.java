/*
 * A plain data holder in which the course fields have only getters. The progress fields (learned,
 * complete, both progress values, total learning duration and the seek limit) also have setters,
 * so a loaded instance can be updated in place.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * A sub-course of a series course chapter, with the user's progress on it.
 */
public class ChapterCourse {
    private long id;
    private String title;
    /**
     * In seconds.
     */
    private long duration;
    private int viewCount;
    private int sourceType;
    private int coursewareType;
    private List<Material> materials;
    /**
     * learned and complete are separate flags, each with its own setter, and nothing here keeps
     * them consistent with each other or with the progress values.
     */
    private boolean learned;
    private boolean complete;
    private double playProgress;
    private double learningProgress;
    private long totalLearningDuration;
    /**
     * The furthest second the user may seek to, set from the first material when dragging is
     * limited.
     */
    private int playSecondMax;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public boolean isLearned() {
        return learned;
    }

    public void setLearned(boolean learned) {
        this.learned = learned;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public double getPlayProgress() {
        return playProgress;
    }

    /**
     * Stored as given, since none of the progress setters enforces a range.
     */
    public void setPlayProgress(double playProgress) {
        this.playProgress = playProgress;
    }

    public double getLearningProgress() {
        return learningProgress;
    }

    public void setLearningProgress(double learningProgress) {
        this.learningProgress = learningProgress;
    }

    public long getTotalLearningDuration() {
        return totalLearningDuration;
    }

    public void setTotalLearningDuration(long totalLearningDuration) {
        this.totalLearningDuration = totalLearningDuration;
    }

    /**
     * Kept as an int while duration is a long, so the seek limit holds values only up to
     * Integer.MAX_VALUE seconds.
     */
    public int getPlaySecondMax() {
        return playSecondMax;
    }

    /**
     * There is no bound check, so a value below zero or above duration is stored unchanged.
     */
    public void setPlaySecondMax(int playSecondMax) {
        this.playSecondMax = playSecondMax;
    }
}
