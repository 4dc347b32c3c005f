package com.vivo.it.college.bean;

/**
 * One picture of a home page carousel. type 23 opens the topic given by businessId, type 24 opens
 * linkUrl.
 */
public class Banner {
    private long id;
    /**
     * An int, as BannerReportHistory stores it.
     */
    private int courseId;
    private long businessId;
    private int type;
    private String coverUrl;
    private String linkUrl;

    public long getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public int getType() {
        return type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
