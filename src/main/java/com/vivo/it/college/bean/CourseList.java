package com.vivo.it.college.bean;

import java.util.List;

/**
 * One section of the home page, or one group of a teacher's uploads. displayForm picks how the home
 * page shows it ("vertical", "horizontal", "teacher", "category", "banner", "publicCourse") and so
 * which list is filled.
 */
public class CourseList {
    private long id;
    private String name;
    private String displayForm;
    private int itemCount;
    private boolean hasNew;
    // "更多"指向的分类，为空时不显示更多
    private CourseCategory more;
    private List<Course> itemList;
    private List<CourseCategory> courseCategory;
    private List<Banner> appBanner;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayForm() {
        return displayForm;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public CourseCategory getMore() {
        return more;
    }

    public List<Course> getItemList() {
        return itemList;
    }

    public List<CourseCategory> getCourseCategory() {
        return courseCategory;
    }

    public List<Banner> getAppBanner() {
        return appBanner;
    }
}
