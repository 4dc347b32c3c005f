/*
 * Item decoration with no overrides, so it adds no offsets and draws nothing.
 */
package com.vivo.it.college.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

public class KnowledgeSortRightDecoration extends RecyclerView.ItemDecoration {

}
