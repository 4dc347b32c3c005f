package com.vivo.it.college.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The reply envelope as the interceptors hand it to Gson: msgCode and msg from the server, the
 * decrypted payload under "returnMsg", and for paged replies isPage with the page fields lifted
 * to the top level.
 */
public class Response<T> {
    private int msgCode;
    private String msg;
    @SerializedName("returnMsg")
    private T data;
    private boolean isPage;
    /**
     * The page number of a paged reply; the server sends it as "currentPage", the name the
     * requests use.
     */
    @SerializedName("currentPage")
    private int index;
    private int total;

    public int getMsgCode() {
        return msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isPage() {
        return isPage;
    }

    public int getIndex() {
        return index;
    }

    public int getTotal() {
        return total;
    }
}
