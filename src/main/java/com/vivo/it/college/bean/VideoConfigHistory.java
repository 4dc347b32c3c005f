package com.vivo.it.college.bean;

/**
 * Nothing reads or writes its data yet, so it holds only its key.
 */
public class VideoConfigHistory {
    private Long id;

    public VideoConfigHistory(Long id) {
        this.id = id;
    }

    public VideoConfigHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
