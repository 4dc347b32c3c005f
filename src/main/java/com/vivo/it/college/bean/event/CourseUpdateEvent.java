/*
 * Carries a course id; the no-argument constructor leaves that id at zero.
 */
package com.vivo.it.college.bean.event;

public class CourseUpdateEvent {

    private long courseId;
    public CourseUpdateEvent() {
    }

    public long getCourseId() {
        return courseId;
    }

    public CourseUpdateEvent(long courseId) {
        this.courseId = courseId;
    }
}
