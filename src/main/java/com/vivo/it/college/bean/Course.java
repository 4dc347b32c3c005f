/*
 * A data holder in which every field has a getter and none has a setter. Its values come only from
 * however the instance is built, and code that holds one cannot change them. Any field that was
 * never set reads as 0, false or null, following Java defaults.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * A course as listed on the home page, in search results, favourites and teacher pages. Home page
 * teacher sections reuse it for teachers (teacher* fields). type is the course type code that
 * CourseDetailLauncher opens (23 topic, 101 training project, 102 training node ...).
 */
public class Course {
    /**
     * id, courseId and businessId are three separate identifiers, and none is derived from another
     * here, so callers must pick the one their target expects.
     */
    private long id;
    private long courseId;
    private long businessId;
    /**
     * type has no matching name field, while courseType is paired with courseTypeName.
     */
    private int type;
    private int courseType;
    private String courseTypeName;
    /**
     * title and courseTitle are stored separately, and neither falls back to the other when null.
     */
    private String title;
    private String courseTitle;
    private String description;
    private String coverUrl;
    private String thumbnailUrl;
    private int viewCount;
    private int favoriteCount;
    private long createdTime;
    // 课程评分
    private float score;
    /**
     * When never set, this is null rather than an empty list, so check it before iterating.
     */
    private List<String> tagList;
    /**
     * Fraction learned, 0 to 1.
     */
    private double learningProgress;
    /**
     * Stored apart from learningProgress, and nothing here forces complete to be true at 1 or
     * false below it.
     */
    private boolean complete;
    // 课程系列
    private int courseSeries;
    private long trainingNodeId;
    private long trainingProjectId;
    /**
     * 0 when the public course has no recorded replay.
     */
    private long relativeCourseId;
    /**
     * startTime and endTime are raw longs with no ordering check here.
     */
    private long startTime;
    private long endTime;
    private String appPlace;
    private int sourceType;
    private String sourceTypeName;
    /**
     * teacherId through belongToOrg describe a teacher. The class note says they carry data in
     * home page teacher sections; on other entries, any that were never set read as 0 or null.
     */
    private long teacherId;
    private String teacherName;
    /**
     * Each teacher code is paired with a ready display-name field beside it.
     */
    private int teacherLevel;
    private String teacherLevelName;
    private int teacherType;
    private String teacherTypeName;
    private String belongToOrg;

    public long getId() {
        return id;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public int getType() {
        return type;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public float getScore() {
        return score;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public double getLearningProgress() {
        return learningProgress;
    }

    public boolean isComplete() {
        return complete;
    }

    public int getCourseSeries() {
        return courseSeries;
    }

    public long getTrainingNodeId() {
        return trainingNodeId;
    }

    public long getTrainingProjectId() {
        return trainingProjectId;
    }

    public long getRelativeCourseId() {
        return relativeCourseId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAppPlace() {
        return appPlace;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherLevel() {
        return teacherLevel;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public String getBelongToOrg() {
        return belongToOrg;
    }
}
