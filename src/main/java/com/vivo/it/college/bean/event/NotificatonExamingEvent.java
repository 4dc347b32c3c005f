/*
 * Constructed from a course name and an end-time string, but keeps no fields.
 */
package com.vivo.it.college.bean.event;

/**
 * 通知考试中事件
 */

public class NotificatonExamingEvent {

    public NotificatonExamingEvent(String courseName, String endTime) {
    }
}
