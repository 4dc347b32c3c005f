package com.vivo.it.college.bean;

/**
 * Nothing reads or writes its data yet, so it holds only its key.
 */
public class VideoConfig {
    private Long id;

    public VideoConfig(Long id) {
        this.id = id;
    }

    public VideoConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
