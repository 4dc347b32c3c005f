package com.vivo.it.college.bean;

/**
 * Header row of the homework and action plan screens: node title, teacher name and avatar.
 */
public class ActionPlanTop {
    private String title;
    private String name;
    private String avatar;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }
}
