package com.vivo.it.college.bean;

/**
 * A learning record type offered as a filter; type is the value sent back as the filter.
 */
public class TeachType {
    private String name;
    private Integer type;

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }
}
