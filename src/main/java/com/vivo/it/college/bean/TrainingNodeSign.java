package com.vivo.it.college.bean;

import java.util.Date;

/**
 * One sign-in of an offline course node. signInStatus 0 is open, 1 ended, 2 not started, 3 not
 * enabled; status is the user's result (0 none, 1 signed in, 2 absent, 3 late, 5 on leave).
 */
public class TrainingNodeSign {
    private long trainingNodeSignId;
    private long trainingNodeId;
    private String name;
    private String place;
    private int signInStatus;
    private int status;
    private int requestLeaveStatus;
    private Date endTime;
    private Date createdTime;

    public long getTrainingNodeSignId() {
        return trainingNodeSignId;
    }

    public long getTrainingNodeId() {
        return trainingNodeId;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getRequestLeaveStatus() {
        return requestLeaveStatus;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getCreatedTime() {
        return createdTime;
    }
}
