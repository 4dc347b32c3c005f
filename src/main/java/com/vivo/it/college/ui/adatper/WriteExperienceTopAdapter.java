/*
 * Displays ExperienceDetail items by their course title only, one row per item, under a frame
 * layout helper. onCreateViewHolder inflates the fixed row layout, and the holder binds its one
 * text view. onBindViewHolder then sets that text from the item at the given position.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ExperienceDetail;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class WriteExperienceTopAdapter extends BaseListAdapter<ExperienceDetail, WriteExperienceTopAdapter.WriteExperienceTopHolder> {

    public WriteExperienceTopAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Same type for every position: the row layout's resource id.
        return R.layout.college_item_experience_top;
    }

    @Override
    public void onBindViewHolder(final WriteExperienceTopHolder holder, int position) {
        ExperienceDetail experienceDetail = items.get(position);
        // Only the course title is read from the item; nothing else from it is shown.
        holder.courseTitle.setText(experienceDetail.getCourseTitle());
    }

    @Override
    public WriteExperienceTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must contain course_title, or the holder's required binding throws.
        return new WriteExperienceTopHolder(inflater.inflate(R.layout.college_item_experience_top, parent, false));
    }


    public static class WriteExperienceTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_title)
        TextView courseTitle;

        public WriteExperienceTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
