/*
 * Holds one entry of the learning history as plain data. There is no setter and no constructor
 * beyond the default one, so every field keeps the value it was given when the object was filled,
 * or its Java default (0, 0.0 or null) when nothing was given.
 */
package com.vivo.it.college.bean;

/**
 * One entry of the user's learning history: a course, a node, a questionnaire (type 32) or an exam
 * (type 34).
 */
public class LearningRecord {
    private long courseId;
    private long trainingNodeId;
    /**
     * Kind of the entry, read back through getType(); the class comment names the values for
     * questionnaires and exams.
     */
    private int type;
    private String title;
    private String coverUrl;
    /**
     * Fraction learned, 0 to 1.
     */
    private double learningProgress;
    private float score;
    // 学分
    private float credit;
    /**
     * In seconds.
     */
    private long totalLearningDuration;
    private long learningTime;
    private long endTime;
    /**
     * paperId is held as a long while userPaperId is a String, so the two cannot be compared or
     * swapped without a conversion.
     */
    private long paperId;
    private String userPaperId;
    /**
     * 1 hides the exam answers until endTime.
     */
    private int showAnswer;
    private long questionnaireId;
    /**
     * 0 when the questionnaire has not been answered.
     */
    private int wjStatus;
    private String wjPaperLnkNew;
    private String wjAnswerLnkNew;

    public long getCourseId() {
        return courseId;
    }

    public long getTrainingNodeId() {
        return trainingNodeId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * A fraction rather than a percentage, so scale it before display; for example, 0.25 shows as
     * 25%.
     */
    public double getLearningProgress() {
        return learningProgress;
    }

    public float getScore() {
        return score;
    }

    public float getCredit() {
        return credit;
    }

    /**
     * The value is in seconds; for example, 5400 is 90 minutes of learning.
     */
    public long getTotalLearningDuration() {
        return totalLearningDuration;
    }

    public long getLearningTime() {
        return learningTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPaperId() {
        return paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public long getQuestionnaireId() {
        return questionnaireId;
    }

    /**
     * Compare with 0 to tell whether the questionnaire is still unanswered.
     */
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
