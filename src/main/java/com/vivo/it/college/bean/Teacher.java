/*
 * Holds one teacher's profile and list data without letting callers change it: each field has a
 * getter and no setter, so values stay as they were filled in. The nested TeacherStarListBean
 * entries, reached through teacherStarList, each pair one star value with a teacher type name.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * A teacher as listed and shown on the profile screen. teacherType 1 is a normal teacher, 2 a
 * certified one, 10 an outside one; star and starLevel2 are the national and area levels.
 */
public class Teacher {
    private long id;
    private long userId;
    private String userName;
    private String photoUrl;
    private String photoUrlCircle;
    private String belongToOrg;
    private String introduction;
    private int teacherType;
    private String teacherTypeName;
    private int teacherLevel;
    private String teacherLevelName;
    private List<String> tagList;
    private int availableCourseCount;
    private int courseCount;
    private int star;
    private int starLevel2;
    // 最近授课时间，可为空
    private Long recentTeachTime;
    // 授课时长（秒）
    private long teachDuration;
    private float score;
    private List<TeacherStarListBean> teacherStarList;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoUrlCircle() {
        return photoUrlCircle;
    }

    public String getBelongToOrg() {
        return belongToOrg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public String getTeacherTypeName() {
        return teacherTypeName;
    }

    public int getTeacherLevel() {
        return teacherLevel;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this teacher's
     * tags.
     */
    public List<String> getTagList() {
        return tagList;
    }

    public int getAvailableCourseCount() {
        return availableCourseCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getStar() {
        return star;
    }

    public int getStarLevel2() {
        return starLevel2;
    }

    /**
     * Returns a boxed Long that may be null, so assigning it straight to a long unboxes it and
     * throws NullPointerException when no recent teaching time is set.
     */
    public Long getRecentTeachTime() {
        return recentTeachTime;
    }

    public long getTeachDuration() {
        return teachDuration;
    }

    public float getScore() {
        return score;
    }

    /**
     * Also returns the live list, and it may be null if the data carried no star entries.
     */
    public List<TeacherStarListBean> getTeacherStarList() {
        return teacherStarList;
    }

    /**
     * One entry of teacherStarList, pairing a star value with a teacher type name, read through
     * getters only.
     */
    public static class TeacherStarListBean {
        private int star;
        private String teacherTypeName;

        public int getStar() {
            return star;
        }

        public String getTeacherTypeName() {
            return teacherTypeName;
        }
    }
}
