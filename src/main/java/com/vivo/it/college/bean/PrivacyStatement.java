package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * A privacy agreement or statement the user is asked to accept: title and HTML content, sent back
 * with its id and version when agreed.
 */
public class PrivacyStatement implements Serializable {
    private static final long serialVersionUID = 1805768860687450668L;

    private Long id;
    private int version;
    private String title;
    private String content;

    public Long getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
