package com.vivo.it.college.utils;

import com.vivo.it.college.bean.Question;

import java.util.List;

/**
 * Hands a list of questions from one screen to the next within the process, where it is too large
 * for an intent.
 */
public class QuestionCache {
    private static List<Question> questionList;

    public static void setQuestionList(List<Question> questions) {
        questionList = questions;
    }

    public static List<Question> getQuestionList() {
        return questionList;
    }

    public static void clearQuestionList() {
        questionList = null;
    }
}
