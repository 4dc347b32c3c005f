package com.vivo.it.college.bean;

/**
 * Nothing reads or writes its data yet, so it holds only its key.
 */
public class ExamPaperConfig {
    private Long id;

    public ExamPaperConfig(Long id) {
        this.id = id;
    }

    public ExamPaperConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
