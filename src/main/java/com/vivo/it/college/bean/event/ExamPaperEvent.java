/*
 * Carries a single final boolean, submitted, set once at construction.
 */
package com.vivo.it.college.bean.event;

public class ExamPaperEvent {

    public final boolean submitted;
    public ExamPaperEvent(boolean submitted) {
        this.submitted = submitted;
    }
}
