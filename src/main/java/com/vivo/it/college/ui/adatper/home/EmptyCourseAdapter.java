/*
 * Shows one copy of a fixed placeholder layout for each String in the list, laid out with a frame
 * helper from LayoutHelperFactory. The strings are never read, so only the item count decides how
 * many placeholders appear.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class EmptyCourseAdapter extends BaseListAdapter<String, EmptyCourseAdapter.EmptyCourseViewHolder> {

    public EmptyCourseAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_empty_public_course_home;
    }

    /**
     * Nothing to bind: the inflated layout has no per-item content, so a recycled holder needs no
     * reset.
     */
    @Override
    public void onBindViewHolder(EmptyCourseViewHolder holder, int position) {
    }

    @Override
    public EmptyCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmptyCourseViewHolder(inflater.inflate(R.layout.college_item_empty_public_course_home, parent, false));
    }

    public static class EmptyCourseViewHolder extends RecyclerView.ViewHolder {

        public EmptyCourseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
