/*
 * Holds an int code and a JSONObject response. The code can be set after construction, while the
 * response is exposed only through a getter.
 */
package com.vivo.it.college.bean.event;

import org.json.JSONObject;

public class RequestCompleteEvent {

    private int code;
    private JSONObject response;

    public JSONObject getResponse() {
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
