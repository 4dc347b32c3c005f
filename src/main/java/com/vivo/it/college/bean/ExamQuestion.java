package com.vivo.it.college.bean;

import java.util.List;

/**
 * Reply of app/paper/startExam and app/paper/detail: the attempt and its questions.
 */
public class ExamQuestion {
    private String userPaperId;
    private List<Question> questionList;

    public String getUserPaperId() {
        return userPaperId;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }
}
