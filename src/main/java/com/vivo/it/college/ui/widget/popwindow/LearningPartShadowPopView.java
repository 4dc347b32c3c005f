/*
 * Drop-down popup content listing entries with a single selection, all held by one adapter. The
 * constructor wires the listener and first items into a vertical RecyclerView. setDatas later
 * swaps the items, and the getter and setter methods read or move the selection through the same
 * adapter, redrawing the list when it changes.
 */
package com.vivo.it.college.ui.widget.popwindow;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.bean.IPartShadow;
import com.vivo.it.college.ui.adatper.LearningPartShadowAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;

import java.util.List;

/**
 * Drop-down list of IPartShadow entries with one selected (the first, until another is tapped).
 */
public class LearningPartShadowPopView<T extends IPartShadow> extends PartShadowPopupView {

    /**
     * Kept as a field so that, after construction, items can be replaced and the selection read or
     * moved.
     */
    private final LearningPartShadowAdapter<T> adapter;

    public LearningPartShadowPopView(Context context, OnItemClickListener<T> listener, List<T> datas) {
        super(context);
        adapter = new LearningPartShadowAdapter<>(context);
        adapter.setOnItemClickListener(listener);
        adapter.addItems(datas);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces rather than appends: the old items are cleared before the new ones go in, then the
     * whole list redraws once.
     */
    public void setDatas(List<T> datas) {
        adapter.clearItems();
        adapter.addItems(datas);
        adapter.notifyDataSetChanged();
    }

    public T getSeletedItem() {
        return adapter.getSelectedItem();
    }

    public Integer getSeletedItemPostion() {
        return adapter.getSelectedPosition();
    }

    /**
     * Null leaves no entry selected.
     */
    public void setSelectedItemPostion(Integer position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}
