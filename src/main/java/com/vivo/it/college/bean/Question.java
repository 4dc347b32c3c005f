/*
 * Holds a question's text, type, correct and user answers, fill-in blanks, options with pictures,
 * scores and correctness. userAnswer, score and isCorrect are the only fields with setters, so
 * local grading changes just those three. userScore and halfCorrectScore keep the values the
 * object was built with.
 */
package com.vivo.it.college.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An exam or practice question with the user's answer. Types 1 to 3 are graded locally by
 * comparing answer strings; type 4 keeps the server's grade. isCorrect: 0 wrong, 1 right, 2 partly
 * right.
 */
public class Question {
    private long questionId;
    private long paperId;
    private long paperLineId;
    /**
     * A String, unlike the long paperId and paperLineId, so it is compared with equals rather than
     * ==.
     */
    private String userPaperId;
    private String name;
    private int questionType;
    private String answer;
    private String userAnswer;
    /**
     * blankAnswer and blankName are two separate lists, with the int blankInOrder beside them.
     * Either list is null when unset.
     */
    private List<String> blankAnswer;
    private List<String> blankName;
    private int blankInOrder;
    private String explanation;
    private float score;
    /**
     * score, userScore and halfCorrectScore are floats, so sums of them can pick up rounding
     * error; compare them with a tolerance rather than ==.
     */
    private float userScore;
    private float halfCorrectScore;
    private int isCorrect;
    private List<OptionListBean> optionList;
    private List<QuestionPic> attach;
    private List<QuestionPic> userAttach;

    public long getQuestionId() {
        return questionId;
    }

    public long getPaperId() {
        return paperId;
    }

    public long getPaperLineId() {
        return paperLineId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public String getName() {
        return name;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public List<String> getBlankAnswer() {
        return blankAnswer;
    }

    public List<String> getBlankName() {
        return blankName;
    }

    public int getBlankInOrder() {
        return blankInOrder;
    }

    public String getExplanation() {
        return explanation;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getUserScore() {
        return userScore;
    }

    public float getHalfCorrectScore() {
        return halfCorrectScore;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public List<OptionListBean> getOptionList() {
        return optionList;
    }

    public List<QuestionPic> getAttach() {
        return attach;
    }

    public List<QuestionPic> getUserAttach() {
        return userAttach;
    }

    /**
     * An option's text and pictures. attach is typed as the concrete ArrayList, and both fields
     * have only getters.
     */
    public static class OptionListBean {
        private String content;
        private ArrayList<QuestionPic> attach;

        public String getContent() {
            return content;
        }

        public ArrayList<QuestionPic> getAttach() {
            return attach;
        }
    }
}
