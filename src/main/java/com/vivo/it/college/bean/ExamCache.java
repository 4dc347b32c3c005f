package com.vivo.it.college.bean;

/**
 * Nothing reads or writes its data yet, so it holds only its key.
 */
public class ExamCache {
    private Long id;

    public ExamCache(Long id) {
        this.id = id;
    }

    public ExamCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
