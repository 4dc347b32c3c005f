package com.vivo.it.college.bean;

/**
 * An organisation that teachers are grouped under.
 */
public class TeacherOrg {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
