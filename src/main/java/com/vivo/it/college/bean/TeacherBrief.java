/*
 * Holds the few teacher fields shown beside a course, read-only through getters, with separate
 * avatar and avatarCirCle image addresses.
 */
package com.vivo.it.college.bean;

/**
 * Short teacher entry listed with a course. teacherId 0 means the teacher has no detail page.
 */
public class TeacherBrief {
    private long teacherId;
    private String teacherName;
    private String avatar;
    private String avatarCirCle;
    private int teacherType;
    private String orgName;
    private String positionName;
    private String introduction;

    /**
     * A primitive long: a field never set keeps the default 0, which callers cannot tell apart
     * from the no-detail-page marker.
     */
    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarCirCle() {
        return avatarCirCle;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getIntroduction() {
        return introduction;
    }
}
