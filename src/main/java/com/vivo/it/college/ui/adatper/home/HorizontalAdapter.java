/*
 * Shows each item as a horizontal row by filling a single shared inner adapter with the item's
 * elements and attaching it to the row's RecyclerView. Items must therefore be Lists of whatever
 * the inner adapter expects; the outer adapter adds only the row container and a frame helper.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

import java.util.List;

public class HorizontalAdapter<T> extends BaseListAdapter<T, HorizontalAdapter.HorizontalViewHolder> {
    /**
     * One inner adapter instance serves every row, so after any bind it holds the elements of the
     * position bound last.
     */
    BaseListAdapter innerAdapter;

    public HorizontalAdapter(Context context, BaseListAdapter innerAdapter) {
        super(context);
        this.innerAdapter = innerAdapter;
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    public BaseListAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_horizontal_view;
    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, int position) {
        // Clearing first keeps elements of an earlier bind from piling up; the raw cast means an
        // item that is not a List throws ClassCastException.
        innerAdapter.clearItems();
        innerAdapter.addItems((List) items.get(position));
        // A new horizontal, non-reversed LinearLayoutManager is set on each bind before the
        // adapter is attached.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.recyclerView.setAdapter(innerAdapter);
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizontalViewHolder(inflater.inflate(R.layout.college_item_horizontal_view, parent, false));
    }

    public static class HorizontalViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvScecodData);
        }
    }

}
