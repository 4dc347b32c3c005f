package com.vivo.it.college.bean;

/**
 * Reply of app/global/host: the base URL of the server that serves the given user code.
 */
public class CollegeHost {
    private String host;

    public String getHost() {
        return host;
    }
}
