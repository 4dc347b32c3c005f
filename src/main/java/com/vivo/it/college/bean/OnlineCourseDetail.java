/*
 * Holds the detail of an online course as data. Setters exist only for the fields that can change
 * locally: favorite and favoriteCount, learned, complete, learningProgress, totalLearningDuration,
 * examStatus and playSecondMax. The PlayerConfig(OnlineCourseDetail, …) constructor copies id,
 * title, authorName, extCourseReminder, learned, both progress values, both durations and
 * materials from it, narrowing the two long durations to int. It also takes the file and play
 * position from the first entry of materials.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * Detail of an online (video, audio, document ...) course with the user's learning state. Progress
 * values are fractions from 0 to 1; durations are in seconds.
 */
public class OnlineCourseDetail {
    private long id;
    private String title;
    private String coverUrl;
    private String courseTypeName;
    private String introduction;
    private String objectOriented;
    private String target;
    private String outline;
    private String authorName;
    private String supplierName;
    private List<String> tagList;
    private float score;
    private float completeCredit;
    private int viewCount;
    private int commentCount;
    private boolean favorite;
    private int favoriteCount;
    private int applicationStatus;
    private int sourceType;
    private int coursewareType;
    private int isDrag;
    private int hasClear;
    private int playSecondMax;
    private int extCourseReminder;
    /**
     * Seconds, as a long. PlayerConfig narrows it to int, which holds the value exactly up to
     * 2147483647 seconds.
     */
    private long duration;
    private boolean learned;
    private boolean complete;
    /**
     * PlayerConfig multiplies this fraction by the first material's mediaDuration to find where
     * playback resumes; for example, 0.25 of 600 seconds resumes at second 150.
     */
    private double playProgress;
    /**
     * A separate fraction from playProgress. It is copied into PlayerConfig as it is and is not
     * used to find the resume point.
     */
    private double learningProgress;
    private long totalLearningDuration;
    /**
     * The fields from isRelativeExam to examStatus describe the exam linked to the course. Only
     * examStatus can be changed in place.
     */
    private int isRelativeExam;
    private long examPaperId;
    private int examStatus;
    /**
     * PlayerConfig reads the first entry for its file and adds one URL per entry to its image
     * list. A null or empty list leaves PlayerConfig with no file and no play URL.
     */
    private List<Material> materials;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getObjectOriented() {
        return objectOriented;
    }

    public String getTarget() {
        return target;
    }

    public String getOutline() {
        return outline;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public float getScore() {
        return score;
    }

    public float getCompleteCredit() {
        return completeCredit;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getApplicationStatus() {
        return applicationStatus;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getCoursewareType() {
        return coursewareType;
    }

    public int getIsDrag() {
        return isDrag;
    }

    public int getHasClear() {
        return hasClear;
    }

    public void setPlaySecondMax(int playSecondMax) {
        this.playSecondMax = playSecondMax;
    }

    public int getExtCourseReminder() {
        return extCourseReminder;
    }

    public long getDuration() {
        return duration;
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

    /**
     * Along with setLearned and the progress setters, this lets the learning state change in place
     * without reloading the detail.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public double getPlayProgress() {
        return playProgress;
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

    public int getIsRelativeExam() {
        return isRelativeExam;
    }

    public long getExamPaperId() {
        return examPaperId;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public List<Material> getMaterials() {
        return materials;
    }
}
