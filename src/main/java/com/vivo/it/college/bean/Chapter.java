package com.vivo.it.college.bean;

import java.util.List;

/**
 * A chapter of a series course: its sub-courses and, when isRelativeExam is 1, a chapter exam.
 */
public class Chapter {
    private long id;
    private String chapterTitle;
    private List<ChapterCourse> chapterCourseList;
    private int isRelativeExam;
    private long examPaperId;
    private String examTitle;
    /**
     * 0, 1 and 2 have their own label, 3 shows none.
     */
    private int examStatus;

    public long getId() {
        return id;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public List<ChapterCourse> getChapterCourseList() {
        return chapterCourseList;
    }

    public int getIsRelativeExam() {
        return isRelativeExam;
    }

    public long getExamPaperId() {
        return examPaperId;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }
}
