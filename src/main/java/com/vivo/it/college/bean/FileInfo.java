/*
 * A mutable record of one device file, filled field by field through setters, plus a check flag
 * for selection. Identity rests on the path alone: equals and hashCode both use only path. Two
 * instances with the same path but a different size, tag or check state therefore count as the
 * same file in sets, maps and list lookups.
 */
package com.vivo.it.college.bean;

import com.vivo.it.college.utils.FileFragmentUtil;

/**
 * A file found on the device by MediaQueryUtil, listed for picking in FileSelectActivity.
 */
public class FileInfo {
    /**
     * MediaStore row id.
     */
    private int id;
    /**
     * This is the only field that equality uses. Changing it after the object has been put into a
     * hash set or map leaves the object stranded under its old hash.
     */
    private String path;
    private String name;
    /**
     * MIME type.
     */
    private String type;
    private FileFragmentUtil.FileTag tag;
    private FileFragmentUtil.TabTag tabTag;
    /**
     * In bytes.
     */
    private long size;
    /**
     * Last modified, in milliseconds.
     */
    private long dateTime;
    private long bucketId;
    private String bucketName;
    /**
     * Path of a video's thumbnail, null when there is none.
     */
    private String thumbnail;
    private int width;
    private int heigth;
    private String fromTo;
    /**
     * The selection flag is not part of equals, so toggling it does not change the file's
     * identity.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FileFragmentUtil.FileTag getTag() {
        return tag;
    }

    public void setTag(FileFragmentUtil.FileTag tag) {
        this.tag = tag;
    }

    public void setTabTag(FileFragmentUtil.TabTag tabTag) {
        this.tabTag = tabTag;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeigth(int heigth) {
        this.heigth = heigth;
    }

    public String getFromTo() {
        return fromTo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Equal when the paths are equal, so FileFragmentUtil.selectedFiles still finds a file after
     * the list was loaded again.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileInfo)) {
            return false;
        }
        // A null path never matches, not even another null path, although an instance still equals
        // itself through the identity check above. For example, two FileInfo objects whose paths
        // are both null are unequal, yet both hash to 0.
        return path != null && path.equals(((FileInfo) o).path);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal paths give equal hashes, and a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
