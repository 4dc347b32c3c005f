package com.vivo.it.college.bean;

/**
 * Nothing reads or writes its data yet, so it holds only its key.
 */
public class SubDownloadInfo {
    private Long id;

    public SubDownloadInfo(Long id) {
        this.id = id;
    }

    public SubDownloadInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
