package com.vivo.it.college.bean;

/**
 * The learning experience written for an offline node or a public course.
 */
public class ExperienceDetail {
    private String courseTitle;

    public String getCourseTitle() {
        return courseTitle;
    }
}
