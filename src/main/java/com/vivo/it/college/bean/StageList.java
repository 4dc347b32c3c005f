package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * One stage of a training project; nodes refer to it by trainingStageId.
 */
public class StageList implements Serializable {
    private static final long serialVersionUID = 6339947743583373270L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
