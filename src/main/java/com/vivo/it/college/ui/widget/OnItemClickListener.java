package com.vivo.it.college.ui.widget;

/**
 * Receives a tapped list item together with its adapter position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
