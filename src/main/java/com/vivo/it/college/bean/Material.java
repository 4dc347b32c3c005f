package com.vivo.it.college.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A file attached to a course, project or homework. Encrypted videos have hasVideoId 1 and their
 * definitions in streamInfo.
 */
public class Material implements Serializable {
    private static final long serialVersionUID = 7747350318264113925L;

    private long fileId;
    private String name;
    private String fileName;
    private String sourceFileName;
    private String fileUrl;
    private long fileSize;
    /**
     * One of the MediaType names ("video", "audio", "image" ...) or a file extension.
     */
    private String mediaType;
    /**
     * In seconds.
     */
    private int mediaDuration;
    private int hasVideoId;
    private String videoId;
    private List<StreamInfo> streamInfo;
    /**
     * Path of the picked file on this device, for homework attachments not read from the server.
     */
    private String localPath;

    public long getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public int getHasVideoId() {
        return hasVideoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<StreamInfo> getStreamInfo() {
        return streamInfo;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
