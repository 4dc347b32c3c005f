package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * A place where a course or project is held. isOnScene 1 means on site; isSignUp and enrollStatus
 * 1 mean the user signed up there. startTime and endTime are in milliseconds.
 */
public class TeachingPlace implements Serializable {
    private static final long serialVersionUID = -8606557602026559219L;

    private long id;
    private String area;
    private String place;
    private int isOnScene;
    private int isSignUp;
    private int enrollStatus;
    private int registerStudentNumber;
    private int maxStudentNumber;
    private long startTime;
    private long endTime;

    public long getId() {
        return id;
    }

    public String getArea() {
        return area;
    }

    public String getPlace() {
        return place;
    }

    public int getIsOnScene() {
        return isOnScene;
    }

    public int getIsSignUp() {
        return isSignUp;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public int getRegisterStudentNumber() {
        return registerStudentNumber;
    }

    public int getMaxStudentNumber() {
        return maxStudentNumber;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
