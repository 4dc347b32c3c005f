package com.vivo.it.college.ui.widget;

/**
 * Receives a long-pressed list item together with its adapter position.
 */
public interface OnItemLongClickListener<T> {
    void onItemLongClick(T item, int position);
}
