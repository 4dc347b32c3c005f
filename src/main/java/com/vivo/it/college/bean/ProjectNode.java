/*
 * Carries one timeline node's identity, stage, schedule, completion and per-kind data (course,
 * paper, questionnaire, homework, plan) as plain fields with getters. Only trainingNodeId,
 * stageName, title and nodeTime have setters, so other code can change only those four after the
 * node is built.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A node on a training project's timeline (course, exam, questionnaire, homework, action plan ...).
 * Also posted on the EventBus, empty, to make project screens reload.
 */
public class ProjectNode implements Serializable {
    /**
     * Fixed so that a node serialized by one build of this class still deserializes after
     * compatible field changes, instead of failing on a mismatch between computed ids.
     */
    private static final long serialVersionUID = 2185020441835243382L;

    private long trainingNodeId;
    /**
     * A separate id from trainingNodeId. Both are plain longs that read 0 when absent, so 0 can't
     * be told apart from a missing value.
     */
    private long userTrainingNodeId;
    private long trainingStageId;
    private String stageName;
    private String title;
    private String nodeName;
    private int nodeType;
    /**
     * nodeTime and endTime are independent longs. setNodeTime replaces the start while endTime
     * keeps its value, so a caller that moves one must not assume the other follows.
     */
    private long nodeTime;
    private long endTime;
    private String description;
    private String teacherUserName;
    private int isComplete;
    private double completeProgress;
    private int requestLeaveStatus;
    private int homeworkStatus;
    private String content;
    /**
     * Null when no attachments were set. The getter hands out this same list object, so changes
     * made through it change the node.
     */
    private List<Material> attach;
    private long courseId;
    private long paperId;
    private int currentExamCount;
    private int planStatus;
    private long questionnaireId;
    private int wjStatus;
    private String wjPaperLnkNew;
    private String wjAnswerLnkNew;

    public long getTrainingNodeId() {
        return trainingNodeId;
    }

    public void setTrainingNodeId(long trainingNodeId) {
        this.trainingNodeId = trainingNodeId;
    }

    public long getUserTrainingNodeId() {
        return userTrainingNodeId;
    }

    public long getTrainingStageId() {
        return trainingStageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public long getNodeTime() {
        return nodeTime;
    }

    public void setNodeTime(long nodeTime) {
        this.nodeTime = nodeTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public String getTeacherUserName() {
        return teacherUserName;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public double getCompleteProgress() {
        return completeProgress;
    }

    public int getRequestLeaveStatus() {
        return requestLeaveStatus;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public String getContent() {
        return content;
    }

    public List<Material> getAttach() {
        return attach;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getCurrentExamCount() {
        return currentExamCount;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    public int getWjStatus() {
        return wjStatus;
    }

    public String getWjPaperLnkNew() {
        return wjPaperLnkNew;
    }

    public String getWjAnswerLnkNew() {
        return wjAnswerLnkNew;
    }
}
