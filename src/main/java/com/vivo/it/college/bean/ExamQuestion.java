package com.vivo.it.college.bean;

/**
 * Reply of app/paper/startExam and app/paper/detail. No screen reads its content yet.
 */
public class ExamQuestion {
}
