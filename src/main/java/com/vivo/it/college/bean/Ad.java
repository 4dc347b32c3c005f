/*
 * Holds one ad record through plain getters and setters with no checks: ids, a business reference,
 * audit fields, a display window, image URLs, user and course type codes, a local image file name
 * and a CourseCategory. It is Serializable with a fixed serialVersionUID, so an Ad can be written
 * out whole. That also requires the object in categoryMore, when not null, to be serializable at
 * runtime.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;

public class Ad implements Serializable {
    /**
     * Fixed so that Ads serialized earlier still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = -8909149111912716212L;

    /**
     * id and businessId are boxed and can be null, while the primitive long and int fields below
     * read 0 when unset.
     */
    private Long id;
    private Long businessId;
    private String businessType;
    private long createdBy;
    private long createdTime;
    private int status;
    private long updatedTime;
    private long updatedBy;

    /**
     * No check keeps displayStartTime at or before displayEndTime; both start at 0.
     */
    private long displayStartTime;

    private long displayEndTime;

    private String imageUrl;

    private String thumbnailUrl;

    private int userType;
    private int courseType;

    private String imageFileName;

    /**
     * Not transient, so it is serialized together with the Ad.
     */
    private CourseCategory categoryMore;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBusinessId() {
        return this.businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public long getCreatedTime() {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdatedTime() {
        return this.updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public long getUpdatedBy() {
        return this.updatedBy;
    }

    public void setUpdatedBy(long updatedBy) {
        this.updatedBy = updatedBy;
    }

    public long getDisplayStartTime() {
        return this.displayStartTime;
    }

    public void setDisplayStartTime(long displayStartTime) {
        this.displayStartTime = displayStartTime;
    }

    public long getDisplayEndTime() {
        return this.displayEndTime;
    }

    public void setDisplayEndTime(long displayEndTime) {
        this.displayEndTime = displayEndTime;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getCourseType() {
        return this.courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getImageFileName() {
        return this.imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public CourseCategory getCategoryMore() {
        return this.categoryMore;
    }

    /**
     * Stores the given reference as categoryMore; passing null clears it.
     */
    public void setCategoryMore(CourseCategory category) {
        this.categoryMore = category;
    }

}
