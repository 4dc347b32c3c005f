package com.vivo.it.college.bean.event;

/**
 * Holds no fields; listeners act on its type alone.
 */
public class PublicCourseCountEvent {

    public PublicCourseCountEvent(String name) {
    }
}
