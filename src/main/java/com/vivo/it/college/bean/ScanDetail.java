/*
 * Carries a QR code's course title, its int course type and series codes, optional times and its
 * teachers, all read-only through getters.
 */
package com.vivo.it.college.bean;

import java.util.Date;
import java.util.List;

/**
 * What a sign-in/sign-out QR code refers to. startTime and endTime may each be null.
 */
public class ScanDetail {
    private String title;
    private int courseType;
    private int courseSeries;
    private Date startTime;
    private Date endTime;
    /**
     * Null when no teachers were given, so check it before iterating.
     */
    private List<TeacherBrief> teacherList;

    public String getTitle() {
        return title;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getCourseSeries() {
        return courseSeries;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<TeacherBrief> getTeacherList() {
        return teacherList;
    }
}
