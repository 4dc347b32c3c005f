package com.vivo.it.college.bean;

/**
 * A picture attached to a question, an option or an answer.
 */
public class QuestionPic {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
