package com.vivo.it.college.bean;

/**
 * Event that hands a loaded series course detail to the directory fragment.
 */
public class TransferCourse {
    public final SeriesCourseDetail detail;

    public TransferCourse(SeriesCourseDetail detail) {
        this.detail = detail;
    }
}
