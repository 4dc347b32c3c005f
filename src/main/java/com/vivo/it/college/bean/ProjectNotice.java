/*
 * Holds one notice's title, preview text, preview pictures, read flag and timestamps. setHasRead
 * is the only setter, so marking a notice read changes just that flag on the object.
 */
package com.vivo.it.college.bean;

import java.util.List;

/**
 * A notice of a training project. hasRead 0 means unread. previewPictures holds image URLs.
 */
public class ProjectNotice {
    /**
     * Boxed, so an absent id stays null rather than 0. getUuid gives a second, string identifier.
     */
    private Long id;
    private String uuid;
    private String noticeTitle;
    private String previewContent;
    private List<String> previewPictures;
    private int hasRead;
    private long createdTime;
    private long updatedTime;

    public Long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public List<String> getPreviewPictures() {
        return previewPictures;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }
}
