package com.vivo.it.college.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A knowledge category with its sub-categories. Type 23 is a topic (businessId), type 24 a link
 * held in name. selectData is the child to open first.
 */
public class CourseCategory implements Serializable {
    private static final long serialVersionUID = -3062413716526418187L;

    private long id;
    private String name;
    private String iconUrl;
    private int type;
    private long businessId;
    private List<CourseCategory> child;
    private CourseCategory selectData;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    public long getBusinessId() {
        return businessId;
    }

    public List<CourseCategory> getChild() {
        return child;
    }

    public CourseCategory getSelectData() {
        return selectData;
    }
}
