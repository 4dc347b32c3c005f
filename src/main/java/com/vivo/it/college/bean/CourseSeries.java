/*
 * Holds a course series id and name and exposes them through IPartShadow. getName returns the
 * series name, and getLeftDrawable returns 0 for every instance.
 */
package com.vivo.it.college.bean;

// 课程系列
public class CourseSeries implements IPartShadow {

    /**
     * Boxed, so it is null after the no-argument constructor. setCourseSeries takes an int, so it
     * cannot set the field back to null.
     */
    private Integer courseSeries;
    // 系列名称
    private String courseSeriesName;

    public CourseSeries(Integer courseSeries, String courseSeriesName) {
        this.courseSeries = courseSeries;
        this.courseSeriesName = courseSeriesName;
    }

    public Integer getCourseSeries() {
        return courseSeries;
    }

    public String getCourseSeriesName() {
        return courseSeriesName;
    }

    @Override
    public String getName() {
        return getCourseSeriesName();
    }

    public void setCourseSeries(int courseSeries) {
        this.courseSeries = courseSeries;
    }

    public void setCourseSeriesName(String courseSeriesName) {
        this.courseSeriesName = courseSeriesName;
    }

    public CourseSeries() {
    }

    @Override
    public int getLeftDrawable() {
        return 0;
    }
}
