package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * A paper in the wrong-question book, with the number of questions answered wrong in it.
 */
public class WrongQuestion implements Serializable {
    private static final long serialVersionUID = -5996188569828028041L;

    private long id;
    private String name;
    private int questionCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
