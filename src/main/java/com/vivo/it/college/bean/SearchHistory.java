package com.vivo.it.college.bean;

/**
 * One searched keyword. The keyword is the key, so searching it again replaces its row and
 * refreshes time.
 */
public class SearchHistory {
    private String key;
    private long time;

    public SearchHistory(String key, long time) {
        this.key = key;
        this.time = time;
    }

    public SearchHistory() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
