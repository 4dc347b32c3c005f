package com.vivo.it.college.bean;

/**
 * A tab of the home page. isActive 1 marks the tab selected at start.
 */
public class HomeTab {
    private Integer id;
    private String title;
    private Integer isActive;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getIsActive() {
        return isActive;
    }
}
