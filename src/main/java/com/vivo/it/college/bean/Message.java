/*
 * Holds a message-centre row. Every field is read-only except status, which has a setter so that a
 * row can be marked read in place without reloading it.
 */
package com.vivo.it.college.bean;

/**
 * A message-centre row. status 0 and 1 mean unread, 2 read; action names the screen a tap opens.
 */
public class Message {
    /**
     * Held as an int, while the other ids in this class are long.
     */
    private int messageReadId;
    private String title;
    private String content;
    private String labelName;
    private String labelColor;
    private long sentTime;
    /**
     * Unread covers two values, 0 and 1, so an unread test must accept both, for example status <
     * 2. Marking a row read is setStatus(2).
     */
    private int status;
    private String action;
    /**
     * Fields that an action may need. Whichever ones are not filled stay 0.
     */
    private long questionnaireId;
    private long teacherId;
    private long courseId;
    private int courseType;
    private long paperId;
    private long trainingProjectId;
    private long businessId;

    public int getMessageReadId() {
        return messageReadId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public long getPaperId() {
        return paperId;
    }

    public long getTrainingProjectId() {
        return trainingProjectId;
    }

    public long getBusinessId() {
        return businessId;
    }
}
