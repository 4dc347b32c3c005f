/*
 * Holds a user's learning totals. Only updatedTime can be changed after filling.
 */
package com.vivo.it.college.bean;

/**
 * Learning totals. onlineLearningDuration is in seconds.
 */
public class TotalRecord {
    private int onlineLearnedCount;
    private Double yearCredit;
    private Double totalCredit;
    /**
     * Like yearCredit and totalCredit this is boxed and can be null, so unboxing it into a long
     * throws NullPointerException.
     */
    private Long onlineLearningDuration;
    private long updatedTime;

    public int getOnlineLearnedCount() {
        return onlineLearnedCount;
    }

    public Double getYearCredit() {
        return yearCredit;
    }

    public Double getTotalCredit() {
        return totalCredit;
    }

    public Long getOnlineLearningDuration() {
        return onlineLearningDuration;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    /**
     * The only setter here, letting callers stamp the record with their own update time.
     */
    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }
}
