/*
 * Carries a keyword string that is set in the constructor and read through getKeyword.
 */
package com.vivo.it.college.bean.event;

public class HideSearchFragmentEvent {

    private String keyword;
    public HideSearchFragmentEvent(String keyword) {
        this.keyword = keyword;
    }
    public String getKeyword() {
        return keyword;
    }
}
