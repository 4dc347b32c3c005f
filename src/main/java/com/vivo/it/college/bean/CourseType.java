/*
 * A course type filter option shown through IPartShadow. getName returns the type's name, and
 * getLeftDrawable always returns 0.
 */
package com.vivo.it.college.bean;

// 课程类型
public class CourseType implements IPartShadow {

    /**
     * Null for the local "all types" entry, which filters nothing.
     */
    private Integer courseType;
    private String courseTypeName;
    // 是否显示微课按钮
    private boolean isShowMicroButton;

    public Integer getCourseType() {
        return courseType;
    }

    /**
     * Accepts null, which turns this entry into the "all types" entry described on the field.
     */
    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public boolean isIsShowMicroButton() {
        return isShowMicroButton;
    }

    @Override
    public String getName() {
        return courseTypeName;
    }

    @Override
    public int getLeftDrawable() {
        return 0;
    }
}
