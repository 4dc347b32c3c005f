/*
 * Plain holder for one offline training node: its enrollment window, status and id, place, teacher
 * and title, plus a list of per-teacher schedules. The nested schedule bean carries morning,
 * afternoon and evening start and end times for one teacher and repeats the training node id,
 * which links each entry back to its node. No constructor or logic is defined, so everything
 * starts null (or zero for enrollStatus) until the setters run.
 */
package com.vivo.it.college.bean;

import java.util.List;

public class OfflineNode {

    /**
     * Enrollment times are boxed and stay null when never set; unboxing them into long arithmetic
     * would then throw NullPointerException.
     */
    private Long enrollEndTime;
    private Long enrollId;
    private Long enrollStartTime;
    /**
     * Primitive int, so an unset status reads as zero rather than null.
     */
    private int enrollStatus;
    private String place;
    private String teacher;
    private String title;
    private Long trainingNodeId;
    private List<TeacherScheduleListBean> teacherScheduleList;

    public Long getEnrollEndTime() {
        return enrollEndTime;
    }

    public Long getEnrollId() {
        return enrollId;
    }

    public Long getEnrollStartTime() {
        return enrollStartTime;
    }

    public int getEnrollStatus() {
        return enrollStatus;
    }

    public String getPlace() {
        return place;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * Returns the stored list itself, not a copy: edits by callers change this node's schedule,
     * and the result is null if no list was set.
     */
    public List<TeacherScheduleListBean> getTeacherScheduleList() {
        return teacherScheduleList;
    }

    public String getTitle() {
        return title;
    }

    public Long getTrainingNodeId() {
        return trainingNodeId;
    }

    public void setEnrollEndTime(Long enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    public void setEnrollId(Long enrollId) {
        this.enrollId = enrollId;
    }

    public void setEnrollStartTime(Long enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    /**
     * Takes Integer but stores into an int, so the value is unboxed here and passing null throws
     * NullPointerException.
     */
    public void setEnrollStatus(Integer enrollStatus) {
        this.enrollStatus = enrollStatus;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    /**
     * Keeps the caller's list reference as is.
     */
    public void setTeacherScheduleList(List<TeacherScheduleListBean> teacherScheduleList) {
        this.teacherScheduleList = teacherScheduleList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrainingNodeId(Long trainingNodeId) {
        this.trainingNodeId = trainingNodeId;
    }

    /**
     * Static nested type, so entries can be created without an OfflineNode instance; its
     * trainingNodeId is stored independently and nothing checks that it equals the parent's.
     */
    public static class TeacherScheduleListBean {

        private Long afterEndTime;
        private Long afterStartTime;
        private Long eveningEndTime;
        private Long eveningStartTime;
        private Long morningEndTime;
        private Long morningStartTime;
        private Long teacherId;
        private String teacherName;
        private Long teacherTime;
        /**
         * Every schedule field is a boxed Long or a String; unset slots read as null and need a
         * null check before arithmetic or comparison.
         */
        private Long trainingNodeId;

        public Long getAfterEndTime() {
            return afterEndTime;
        }

        public Long getAfterStartTime() {
            return afterStartTime;
        }

        public Long getEveningEndTime() {
            return eveningEndTime;
        }

        public Long getEveningStartTime() {
            return eveningStartTime;
        }

        public Long getMorningEndTime() {
            return morningEndTime;
        }

        public Long getMorningStartTime() {
            return morningStartTime;
        }

        public Long getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public Long getTeacherTime() {
            return teacherTime;
        }

        public Long getTrainingNodeId() {
            return trainingNodeId;
        }

        public void setAfterEndTime(Long afterEndTime) {
            this.afterEndTime = afterEndTime;
        }

        public void setAfterStartTime(Long afterStartTime) {
            this.afterStartTime = afterStartTime;
        }

        public void setEveningEndTime(Long eveningEndTime) {
            this.eveningEndTime = eveningEndTime;
        }

        public void setEveningStartTime(Long eveningStartTime) {
            this.eveningStartTime = eveningStartTime;
        }

        public void setMorningEndTime(Long morningEndTime) {
            this.morningEndTime = morningEndTime;
        }

        public void setMorningStartTime(Long morningStartTime) {
            this.morningStartTime = morningStartTime;
        }

        public void setTeacherId(Long teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherTime(Long teacherTime) {
            this.teacherTime = teacherTime;
        }

        public void setTrainingNodeId(Long trainingNodeId) {
            this.trainingNodeId = trainingNodeId;
        }
    }
}
