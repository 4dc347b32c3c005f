package com.vivo.it.college.bean;

/**
 * A questionnaire to answer. wjStatus 0 means not yet answered: the paper link opens, otherwise
 * the answer link. isEnd 0 means still open.
 */
public class Questionnaire {
    private long paperId;
    private String title;
    private String matter;
    private int wjStatus;
    private String wjPaperLnkNew;
    private String wjAnswerLnkNew;
    private int isEnd;
    private long endTime;

    public long getPaperId() {
        return paperId;
    }

    public String getTitle() {
        return title;
    }

    public String getMatter() {
        return matter;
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

    public int getIsEnd() {
        return isEnd;
    }

    public long getEndTime() {
        return endTime;
    }
}
