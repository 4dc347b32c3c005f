/*
 * Holds a series course's description, counters, sizes, favorite state, the user's progress and
 * exam state, and its chapters. Setters exist only for favorite, favoriteCount, complete and
 * examStatus. A favorite toggle, a finished course or a changed exam result can therefore be
 * applied to this object without reloading the rest.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * Detail of a series course: its chapters of sub-courses, the related exam and the user's learning
 * state. Also posted on the EventBus when its exam or completion state changes.
 */
public class SeriesCourseDetail {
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
    private int learnedCount;
    private int commentCount;
    /**
     * Kept as a long, which holds totals past the int limit of 2147483647 at which the int
     * counters around it would overflow; totalFileSize below is a long for the same reason.
     */
    private long duration;
    private long totalFileSize;
    private int courseCount;
    private int examCount;
    /**
     * favorite and favoriteCount are set separately, so a toggle must update both. For example,
     * turning favorite on with favoriteCount 5 also needs setFavoriteCount(6).
     */
    private boolean favorite;
    private int favoriteCount;
    private int applicationStatus;
    private int hasClear;
    private int isDrag;
    /**
     * A boolean here, unlike int fields such as hasClear and isDrag, so it is read with
     * isComplete() rather than compared to a number.
     */
    private boolean complete;
    private double learningProgress;
    /**
     * Reads 0 when never set, so 0 can't be told apart from a real sub-course id of 0.
     */
    private long currentSubCourseId;
    /**
     * isRelativeExam is an int code beside examPaperId, examTitle and examStatus. Only examStatus
     * has a setter, so the exam's id and title stay as built.
     */
    private int isRelativeExam;
    private long examPaperId;
    private String examTitle;
    private int examStatus;
    /**
     * Null when unset. getChapter returns this stored list itself, not a copy.
     */
    private List<Chapter> chapter;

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

    public int getLearnedCount() {
        return learnedCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getDuration() {
        return duration;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getExamCount() {
        return examCount;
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

    public int getHasClear() {
        return hasClear;
    }

    public int getIsDrag() {
        return isDrag;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public double getLearningProgress() {
        return learningProgress;
    }

    public long getCurrentSubCourseId() {
        return currentSubCourseId;
    }

    public int getIsRelativeExam() {
        return isRelativeExam;
    }

    public long getExamPaperId() {
        return examPaperId;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public List<Chapter> getChapter() {
        return chapter;
    }
}
