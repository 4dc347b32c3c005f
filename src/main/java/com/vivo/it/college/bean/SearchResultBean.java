package com.vivo.it.college.bean;

import java.util.List;

/**
 * Result of a search across courses and teachers.
 */
public class SearchResultBean {
    private List<Course> courseList;
    private List<Teacher> teacherList;

    public List<Course> getCourseList() {
        return courseList;
    }

    public List<Teacher> getTeacherList() {
        return teacherList;
    }
}
