package com.vivo.it.college.bean;

/**
 * The certificate version stored as JSON under "local_ssl_version"; the local file is named after
 * createdDate.
 */
public class SslVersion {
    private long createdDate;
    private String downloadUrl;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
