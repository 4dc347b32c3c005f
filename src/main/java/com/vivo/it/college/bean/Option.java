/*
 * Names a group of choice strings with a single-choice flag that is stored here but not enforced.
 */
package com.vivo.it.college.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Option {

    private String groupName;

    private List<String> options;

    private boolean isSingle;

    public Option(String groupName, boolean isSingle, String... Options) {
        this.groupName = groupName;
        this.isSingle = isSingle;
        // Copies the varargs into a new ArrayList so the list can grow or shrink, which the
        // fixed-size Arrays.asList view cannot; passing no options gives an empty list.
        this.options = new ArrayList<>(Arrays.asList(Options));

    }

    public String getGroupName() {
        return groupName;
    }

    public List<String> getOptions() {
        return options;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }


}
