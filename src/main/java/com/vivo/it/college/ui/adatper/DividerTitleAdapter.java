package com.vivo.it.college.ui.adatper;

import android.content.Context;

import com.vivo.it.college.R;

/**
 * Placeholder row placed between the sections of a result list (empty results above, the next
 * section below), in its own layout; setShowDivider and setVisible come from PlaceholderAdapter.
 */
public class DividerTitleAdapter extends PlaceholderAdapter {

    public DividerTitleAdapter(Context context) {
        super(context);
        layoutRes = R.layout.college_knowlege_empty_data_view;
    }
}
