/*
 * A download record with three constructors: one taking only a URL, one taking every stored field
 * except useExternal, and an empty one. useExternal can be set only afterwards, through its
 * setter.
 */
package com.vivo.it.college.bean;

/**
 * Progress of one file download; total and progress are byte counts.
 */
public class DownloadInfo {
    /**
     * A boxed Long, so it can be null; both the URL-only and the empty constructors leave it null.
     */
    private Long id;
    private String url;
    /**
     * The URL-only constructor leaves total at 0, so any progress-over-total ratio must check it
     * before dividing.
     */
    private long total;
    private long progress;
    private String fileName;
    /** Not stored: the download goes to the tmp dir rather than the file dir. */
    private boolean useExternal;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public DownloadInfo(Long id, String url, long total, long progress, String fileName) {
        this.id = id;
        this.url = url;
        this.total = total;
        this.progress = progress;
        this.fileName = fileName;
    }

    public DownloadInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isUseExternal() {
        return useExternal;
    }

    public void setUseExternal(boolean useExternal) {
        this.useExternal = useExternal;
    }
}
