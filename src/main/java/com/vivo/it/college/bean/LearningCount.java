package com.vivo.it.college.bean;

/**
 * Unfinished item counts for the badges of the task centre tabs.
 */
public class LearningCount {
    private int projectCount;
    private int examCount;
    private int questionnaireCount;
    private int learningMapCount;

    public int getProjectCount() {
        return projectCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public int getQuestionnaireCount() {
        return questionnaireCount;
    }

    public int getLearningMapCount() {
        return learningMapCount;
    }
}
