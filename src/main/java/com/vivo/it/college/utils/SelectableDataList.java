/*
 * Wraps a list of items with two flags and a tag lookup so a caller can present them as selectable
 * entries.
 */
package com.vivo.it.college.utils;

import android.view.View;

import java.util.List;

/**
 * Subclasses must supply getTag; both onItemClick overloads are empty hooks to override. Flags not
 * given to a constructor stay false.
 */
public abstract class SelectableDataList<T> {

    private List<T> datas;

    private boolean isActive;

    private boolean isSingle;

    public SelectableDataList(List<T> data) {
        this.datas = data;
    }

    public List<T> getDatas() {
        return datas;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public SelectableDataList(boolean isActive, List<T> data) {
        this.isActive = isActive;
        this.datas = data;
    }

    public SelectableDataList(boolean isActive, boolean isSingle, List<T> data) {
        this.isActive = isActive;
        this.datas = data;
        this.isSingle = isSingle;
    }

    public abstract String getTag(T data);

    public void onItemClick(T data, int pos) {
    }

    public void onItemClick(View view, T data, int pos) {
    }
}
