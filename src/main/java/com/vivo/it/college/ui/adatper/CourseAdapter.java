/*
 * Adapter for a list of public course details. It inflates one row layout per course, fills in the
 * cover image, title and place, and hands a tap on the row to itemClickListener together with the
 * course and its position. items, inflater, activity, layoutHelper and itemClickListener are
 * inherited from BaseListAdapter.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

/**
 * Public courses the user signed up for: cover, title and place. A tap goes to itemClickListener
 * with the course and its index.
 */
public class CourseAdapter extends BaseListAdapter<PublicCourseDetail, CourseAdapter.CourseHolder> {

    public CourseAdapter(Context context) {
        super(context);
        // Replaces the inherited layout helper with a blank one from LayoutHelperFactory.
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The row layout id doubles as the view type, so every row shares one type and
        // onCreateViewHolder does not look at viewType.
        return R.layout.college_item_course;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(inflater.inflate(R.layout.college_item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, final int position) {
        // The course and position are captured as finals for the click listener, which is
        // reattached on every bind, so a recycled row reports the course it currently shows.
        final PublicCourseDetail course = items.get(position);
        ImageLoadUtils.displayImage(activity, holder.ivConver, course.getCoverUrl());
        holder.tvTitle.setText(course.getTitle());
        holder.tvPlace.setText(course.getAppPlace());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(course, position);
                }
            }
        });
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvPlace)
        TextView tvPlace;

        public CourseHolder(View itemView) {
            super(itemView);
            // Fills ivConver, tvTitle and tvPlace from the row view; a missing id fails here.
            ButterKnife.bind(this, itemView);
        }
    }
}
