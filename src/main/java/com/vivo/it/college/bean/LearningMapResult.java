package com.vivo.it.college.bean;

/**
 * A learning map and whether the user completed it (completeStatus 1 earns the certificate).
 */
public class LearningMapResult {
    private long id;
    private String title;
    private int completeStatus;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }
}
