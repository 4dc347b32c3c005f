/*
 * Carries a search keyword string; the no-argument constructor leaves the keyword null.
 */
package com.vivo.it.college.bean.event;

public class SearchKeyEvent {
    private String keyword;

    public SearchKeyEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public SearchKeyEvent() {
    }


}
