package com.vivo.it.college.bean;

/**
 * A training plan with its start and end time in milliseconds.
 */
public class TrainingPlan {
    private String name;
    private long startTime;
    private long endTime;

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
