/*
 * A day cell whose texts and date are fixed by the constructor; only hasData can change
 * afterwards.
 */
package com.vivo.it.college.bean;

import java.util.Date;

/**
 * One day cell of the lesson calendar week.
 */
public class GiveLessonsCalendar {
    private String dateOfMonth;
    // 农历日期
    private String luDate;
    private String dayOfWeek;
    /**
     * Held as the same Date object that was passed in, so changing that object later also changes
     * this cell's date.
     */
    private Date date;
    /**
     * This is not a constructor argument, so every new cell starts as false until setHasData marks
     * it.
     */
    private boolean hasData;

    public GiveLessonsCalendar(String dateOfMonth, String luDate, String dayOfWeek, Date date) {
        this.dateOfMonth = dateOfMonth;
        this.luDate = luDate;
        this.dayOfWeek = dayOfWeek;
        this.date = date;
    }

    public String getDateOfMonth() {
        return dateOfMonth;
    }

    public String getLuDate() {
        return luDate;
    }

    public Date getDate() {
        return date;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
