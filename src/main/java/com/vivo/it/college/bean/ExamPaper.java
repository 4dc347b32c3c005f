package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * An exam, mock exam or practice paper, with the user's attempt on it. Handed to the exam screens
 * in the bundle under "ExamPaper".
 */
public class ExamPaper implements Serializable {
    private static final long serialVersionUID = -2218532619421069530L;

    private long paperId;
    /**
     * Id of the user's attempt; null or empty when the paper has not been taken.
     */
    private String userPaperId;
    private long lastUserPaperId;
    private String name;
    private String description;
    /**
     * 5 is an exam; the share sheet treats every other type as a mock exam.
     */
    private int paperType;
    private int paperStatus;
    /**
     * 2 and 4 (expired) have their own label.
     */
    private int userPaperStatus;
    private long startTime;
    private long endTime;
    /**
     * In seconds, 0 for no limit.
     */
    private long duration;
    private int questionCount;
    private float totalScore;
    private float passScore;
    private float userScore;
    private String userHighestScore;
    private boolean needJudgeScore;
    /**
     * Attempts allowed, null for no limit.
     */
    private Integer canExamCount;
    private int currentExamCount;
    // 需连续达标次数
    private int continuousCount;
    /**
     * Anti-cheat limits shown before the exam starts, null when not set.
     */
    private Integer maxInterval;
    private Integer maxSwitch;
    /**
     * 1 hides the answers until the exam has ended.
     */
    private int showAnswer;
    /**
     * 1 means the questions may not be viewed.
     */
    private int showQuestion;
    private String publishUserName;
    private String publishOrgName;
    private boolean examEnd;

    public long getPaperId() {
        return paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getLastUserPaperId() {
        return lastUserPaperId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public int getUserPaperStatus() {
        return userPaperStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getPassScore() {
        return passScore;
    }

    public float getUserScore() {
        return userScore;
    }

    public String getUserHighestScore() {
        return userHighestScore;
    }

    public boolean isNeedJudgeScore() {
        return needJudgeScore;
    }

    public Integer getCanExamCount() {
        return canExamCount;
    }

    public int getCurrentExamCount() {
        return currentExamCount;
    }

    public int getContinuousCount() {
        return continuousCount;
    }

    public Integer getMaxInterval() {
        return maxInterval;
    }

    public Integer getMaxSwitch() {
        return maxSwitch;
    }

    public int getShowAnswer() {
        return showAnswer;
    }

    public int getShowQuestion() {
        return showQuestion;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public String getPublishOrgName() {
        return publishOrgName;
    }

    public void setExamEnd(boolean examEnd) {
        this.examEnd = examEnd;
    }
}
