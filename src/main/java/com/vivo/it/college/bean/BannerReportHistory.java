/*
 * Mutable record of an id, a course id and a link URL. It is built whole through the
 * three-argument constructor, or built empty and then filled by setters.
 */
package com.vivo.it.college.bean;

public class BannerReportHistory {
    private long id;
    private int courseId;
    private String linkUrl;
    public BannerReportHistory(long id, int courseId, String linkUrl) {
        this.id = id;
        this.courseId = courseId;
        this.linkUrl = linkUrl;
    }
    public int getCourseId() {
        return this.courseId;
    }
    public long getId() {
        return this.id;
    }
    public String getLinkUrl() {
        return this.linkUrl;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Leaves id and courseId at 0 and linkUrl null.
     */
    public BannerReportHistory() {
    }



}
