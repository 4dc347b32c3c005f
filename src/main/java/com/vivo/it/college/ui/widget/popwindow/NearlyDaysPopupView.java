/*
 * Drop-down popup content listing text choices. The constructor loads the strings and the click
 * listener into an adapter shown by a vertical RecyclerView. setData swaps the strings, and the
 * selected position is read back from that same adapter.
 */
package com.vivo.it.college.ui.widget.popwindow;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.ui.adatper.NearlyDaysAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;

import java.util.List;

/**
 * Drop-down list of sort names with one selected (the first, until another is tapped).
 */
public class NearlyDaysPopupView extends PartShadowPopupView {

    /**
     * Kept as a field so setData and the position getter reach the list shown on screen.
     */
    private final NearlyDaysAdapter adapter;

    public NearlyDaysPopupView(Context context, OnItemClickListener<String> listener, List<String> datas) {
        super(context);
        adapter = new NearlyDaysAdapter(context);
        adapter.setOnItemClickListener(listener);
        adapter.addItems(datas);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clears before adding, so the list holds only the new strings, then redraws it in one pass.
     */
    public void setData(List<String> datas) {
        adapter.clearItems();
        adapter.addItems(datas);
        adapter.notifyDataSetChanged();
    }

    public int getSeletedItemPostion() {
        return adapter.getSelectedPosition();
    }
}
