/*
 * Shows a list of action entries inside a drop-down popup. The constructor feeds the given items
 * and click listener to an adapter, puts that adapter in a vertical RecyclerView and adds the list
 * as the popup content's only child.
 */
package com.vivo.it.college.ui.widget.popwindow;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.bean.IBottomSheetPartShadow;
import com.vivo.it.college.ui.adatper.BottomSheetPartShadowAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;

import java.util.List;

/**
 * List of actions, each a title with an optional subtitle.
 */
public class BottomSheetPartShadowPopView<T extends IBottomSheetPartShadow> extends PartShadowPopupView {

    public BottomSheetPartShadowPopView(Context context, OnItemClickListener<T> listener, List<T> datas) {
        super(context);
        BottomSheetPartShadowAdapter<T> adapter = new BottomSheetPartShadowAdapter<>(context);
        adapter.setOnItemClickListener(listener);
        adapter.addItems(datas);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Full width and only as tall as its rows, so the popup's height follows the number of
        // entries.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
