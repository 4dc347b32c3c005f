package com.vivo.it.college.ui.widget;

/**
 * Receives a tap on one view inside a list item: the view's id, the item and its position.
 */
public interface OnItemViewClickListener<T> {
    void onViewClick(int viewId, T item, int position);
}
