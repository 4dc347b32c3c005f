/*
 * Holds the detail of an offline course node as data. The only setters are for favorite,
 * favoriteCount, experienceStatus and wjStatus, so those four are the fields that can change in
 * place after the detail is loaded; everything else is read-only. It implements ICourseInfo by
 * handing back three of its text fields from part1() to part3(), so the order of those three
 * returns decides which text fills which slot. List and Date fields are null when they were not
 * filled.
 */
package com.vivo.it.college.bean;

import java.util.Date;
import java.util.List;

/**
 * Detail of an offline (face-to-face) course node with the user's enrolment, sign-in, experience
 * and questionnaire state. part1() to part3() give the audience, introduction and target shown by
 * CourseInfoAdapter.
 */
public class OfflineCourseDetail implements ICourseInfo {
    private long id;
    private long trainingNodeId;
    private String title;
    private String subTitle;
    private int courseType;
    private String courseTypeName;
    private String sourceCourseTypeName;
    private String coverUrl;
    private String teacher;
    private String supplierName;
    private String place;
    private String introduction;
    private String objectOriented;
    private String target;
    private String outline;
    /**
     * Dates here are java.util.Date objects, while Project keeps its start and end as long. Either
     * date may be null, so check before formatting or comparing.
     */
    private Date startTime;
    private Date endTime;
    private long duration;
    private int learnedCount;
    private int viewCount;
    private float score;
    private float completeCredit;
    private List<String> tagList;
    /**
     * Both values have setters, so a local favorite toggle can update the flag and the count
     * without fetching the detail again.
     */
    private boolean favorite;
    private int favoriteCount;
    private int authorityStatus;
    /**
     * Together with userEnrollStatus, this tells whether enrolment applies and what state the
     * user's enrolment is in.
     */
    private int isNeedEnroll;
    private int userEnrollStatus;
    private int signInCount;
    /**
     * The only progress fields here with setters, which lets the experience and questionnaire
     * state change in place.
     */
    private int experienceStatus;
    private Date experienceEndTime;
    /**
     * These fields from wjStatus to questionnaireEndTime describe the node's questionnaire:
     * status, paper id, title, two links and a closing time.
     */
    private int wjStatus;
    private long wjPaperId;
    private String wjTitle;
    private String wjPaperLnkNew;
    private String wjAnswerLnkNew;
    private Date questionnaireEndTime;
    /**
     * Each list is null when it was not filled; no empty-list default is set.
     */
    private List<OfflineNode> nodeEnrollList;
    private List<TrainingNodeSign> signInList;
    private List<TeacherBrief> teacherList;
    /**
     * Both lists hold Material but are kept apart: course materials in one, lecturer tools in the
     * other.
     */
    private List<Material> materials;
    private List<Material> lecturerTools;

    public long getId() {
        return id;
    }

    public long getTrainingNodeId() {
        return trainingNodeId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getSourceCourseTypeName() {
        return sourceCourseTypeName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getPlace() {
        return place;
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

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getLearnedCount() {
        return learnedCount;
    }

    public int getViewCount() {
        return viewCount;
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

    public int getAuthorityStatus() {
        return authorityStatus;
    }

    public int getIsNeedEnroll() {
        return isNeedEnroll;
    }

    public int getUserEnrollStatus() {
        return userEnrollStatus;
    }

    public int getSignInCount() {
        return signInCount;
    }

    public int getExperienceStatus() {
        return experienceStatus;
    }

    public void setExperienceStatus(int experienceStatus) {
        this.experienceStatus = experienceStatus;
    }

    public Date getExperienceEndTime() {
        return experienceEndTime;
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

    public Date getQuestionnaireEndTime() {
        return questionnaireEndTime;
    }

    public List<OfflineNode> getNodeEnrollList() {
        return nodeEnrollList;
    }

    public List<TrainingNodeSign> getSignInList() {
        return signInList;
    }

    public List<TeacherBrief> getTeacherList() {
        return teacherList;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public List<Material> getLecturerTools() {
        return lecturerTools;
    }

    /**
     * Returns the raw field with no fallback, so an ICourseInfo caller gets null when
     * objectOriented was not filled.
     */
    @Override
    public String part1() {
        return objectOriented;
    }

    /**
     * Returns introduction unchanged, and null when it was not filled.
     */
    @Override
    public String part2() {
        return introduction;
    }

    /**
     * Returns target unchanged, and null when it was not filled.
     */
    @Override
    public String part3() {
        return target;
    }
}
