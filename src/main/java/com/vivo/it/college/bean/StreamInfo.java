package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * One definition (quality) of an encrypted video: its m3u8 URL and size in bytes.
 */
public class StreamInfo implements Serializable {
    private static final long serialVersionUID = 5933308604858430281L;

    private String videoId;
    private String definition;
    private String fileUrl;
    private long size;

    public String getVideoId() {
        return videoId;
    }

    public String getDefinition() {
        return definition;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getSize() {
        return size;
    }
}
