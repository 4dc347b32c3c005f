package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * One action plan item of a project node, edited in AddActionPlanActivity and handed back through
 * the intent.
 */
public class ActionPlan implements Serializable {
    private static final long serialVersionUID = 4310658823184760512L;

    private String title;
    private String description;
    private String remark;
    /**
     * Planned completion time in milliseconds. 0 means not chosen yet.
     */
    private long completeTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
}
