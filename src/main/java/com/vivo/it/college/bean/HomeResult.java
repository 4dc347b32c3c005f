package com.vivo.it.college.bean;

import java.util.List;

/**
 * Reply of the home page request: its sections in display order.
 */
public class HomeResult {
    private List<CourseList> homeCategoryList;

    public List<CourseList> getHomeCategoryList() {
        return homeCategoryList;
    }
}
