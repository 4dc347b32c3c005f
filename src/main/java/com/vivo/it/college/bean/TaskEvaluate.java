package com.vivo.it.college.bean;

/**
 * An evaluation given in a teaching task: the evaluator's name, the score (1 to 10) and the text.
 */
public class TaskEvaluate {
    private String userName;
    private double score;
    private String evaluate;

    public String getUserName() {
        return userName;
    }

    public double getScore() {
        return score;
    }

    public String getEvaluate() {
        return evaluate;
    }
}
