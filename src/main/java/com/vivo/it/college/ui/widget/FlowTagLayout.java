/*
 * Mirrors a ListAdapter as the children of a wrapping layout. setAdapter attaches an observer, and
 * each data change removes all children. It then builds one view per adapter item afresh.
 */
package com.vivo.it.college.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Flowing row of tags whose views come from a ListAdapter; the tags are rebuilt whenever the
 * adapter's data changes.
 */
public class FlowTagLayout extends WarpLinearLayout {

    /**
     * 0: tags cannot be checked.
     */
    private int tagCheckedMode;
    private ListAdapter adapter;
    /**
     * Kept in a field so the same observer instance can be unregistered when another adapter
     * replaces this one.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here, after the previous adapter has already been unregistered and
        // replaced.
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    private void reloadTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so no view is reused and every reload builds each tag anew.
            addView(adapter.getView(i, null, this));
        }
    }
}
