/*
 * Gathers a public course's descriptive fields, schedule, teachers, places and the user's progress
 * into one object read through getters. Its six setters (sign-up, sign-in, sign-out, task and
 * questionnaire status, and the place list) are the only way to change it. The user's state can
 * therefore be updated in place after an action without rebuilding the rest.
 */
package com.vivo.it.college.bean;

import java.util.Date;
import java.util.List;

/**
 * A public (face-to-face or live) course as listed and shown on its detail screen, with the user's
 * sign-up, sign-in, sign-out, task and questionnaire state. relativeCourseId is null unless an
 * online course (onlinePublicCourse) is linked to it.
 */
public class PublicCourseDetail {
    private long id;
    private long courseId;
    /**
     * Boxed, unlike the other ids, so it can be null. Callers must check it before unboxing, or a
     * NullPointerException follows.
     */
    private Long trainingNodeId;
    private long trainingProjectId;
    private int type;
    private int courseType;
    private int courseSeries;
    private String courseSeriesTxt;
    private String courseTypeName;
    private String title;
    private String subTitle;
    private String coverUrl;
    private String teacher;
    private String appPlace;
    private String introduction;
    private String objectOriented;
    private String target;
    private String outline;
    private long duration;
    private float score;
    private float completeCredit;
    private List<String> tagList;
    /**
     * teachTime and teachEndTime are Date objects, while signUpEndTime and cancelSignUpEndTime
     * below are longs. Comparing across them needs getTime() on the Date side, for example
     * teachTime.getTime() > signUpEndTime.
     */
    private Date teachTime;
    private Date teachEndTime;
    /**
     * Reads 0 when never set, so a check such as now < signUpEndTime is false for every real clock
     * time when no deadline was given.
     */
    private long signUpEndTime;
    private long cancelSignUpEndTime;
    private Date taskEndTime;
    private Date wjEndTime;
    /**
     * isSignUp, isSignIn, signOutStatus, taskStatus and wjStatus are ints with setters, so each
     * can be changed on this object without touching the rest of the course.
     */
    private int isSignUp;
    private int isSignIn;
    private int signOutStatus;
    private int taskStatus;
    private int wjStatus;
    private long wjPaperId;
    private String wjTitle;
    /**
     * Two questionnaire links read independently of each other; neither one is derived from
     * wjPaperId.
     */
    private String wjPaperLnkNew;
    private String wjAnswerLnkNew;
    private int isFinish;
    private int showStatus;
    private int isComplete;
    /**
     * A double beside the int isComplete, so progress can hold fractions while completion stays an
     * int code.
     */
    private double learningProgress;
    /**
     * relativeCourseType and relativeCoursePublishTime describe the same linked course as this id,
     * so they belong with a non-null relativeCourseId.
     */
    private Long relativeCourseId;
    private int relativeCourseType;
    private Date relativeCoursePublishTime;
    private Course onlinePublicCourse;
    /**
     * placeList is the only list with a setter, so it alone can be swapped for a new list.
     * teacherList, materials and tagList are handed out as the stored objects and are null if
     * never set.
     */
    private List<TeachingPlace> placeList;
    private List<TeacherBrief> teacherList;
    private List<Material> materials;

    public long getId() {
        return id;
    }

    public long getCourseId() {
        return courseId;
    }

    public Long getTrainingNodeId() {
        return trainingNodeId;
    }

    public long getTrainingProjectId() {
        return trainingProjectId;
    }

    public int getType() {
        return type;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCourseSeries() {
        return courseSeries;
    }

    public String getCourseSeriesTxt() {
        return courseSeriesTxt;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getAppPlace() {
        return appPlace;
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

    public long getDuration() {
        return duration;
    }

    public float getScore() {
        return score;
    }

    public float getCompleteCredit() {
        return completeCredit;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public Date getTeachTime() {
        return teachTime;
    }

    public Date getTeachEndTime() {
        return teachEndTime;
    }

    public long getSignUpEndTime() {
        return signUpEndTime;
    }

    public long getCancelSignUpEndTime() {
        return cancelSignUpEndTime;
    }

    public Date getTaskEndTime() {
        return taskEndTime;
    }

    public Date getWjEndTime() {
        return wjEndTime;
    }

    public int getIsSignUp() {
        return isSignUp;
    }

    public void setIsSignUp(int isSignUp) {
        this.isSignUp = isSignUp;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getSignOutStatus() {
        return signOutStatus;
    }

    public void setSignOutStatus(int signOutStatus) {
        this.signOutStatus = signOutStatus;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getWjStatus() {
        return wjStatus;
    }

    public void setWjStatus(int wjStatus) {
        this.wjStatus = wjStatus;
    }

    public long getWjPaperId() {
        return wjPaperId;
    }

    public String getWjTitle() {
        return wjTitle;
    }

    public String getWjPaperLnkNew() {
        return wjPaperLnkNew;
    }

    public String getWjAnswerLnkNew() {
        return wjAnswerLnkNew;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public double getLearningProgress() {
        return learningProgress;
    }

    public Long getRelativeCourseId() {
        return relativeCourseId;
    }

    public int getRelativeCourseType() {
        return relativeCourseType;
    }

    public Date getRelativeCoursePublishTime() {
        return relativeCoursePublishTime;
    }

    public Course getOnlinePublicCourse() {
        return onlinePublicCourse;
    }

    public List<TeachingPlace> getPlaceList() {
        return placeList;
    }

    public void setPlaceList(List<TeachingPlace> placeList) {
        this.placeList = placeList;
    }

    public List<TeacherBrief> getTeacherList() {
        return teacherList;
    }

    public List<Material> getMaterials() {
        return materials;
    }
}
