/*
 * Lists courses in a RecyclerView-style grid, one card per Course in the inherited items list.
 * onCreateViewHolder inflates the card and the holder binds its views through ButterKnife, then
 * onBindViewHolder fills cover, view count, title, course type and star rating. It also attaches a
 * click listener that opens the course detail screen. The layout helper set in the constructor
 * shapes how the cards are arranged.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.MixtureTextView;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.TimeUtils;

public class CourseOffLineAdapter extends BaseListAdapter<Course, CourseOffLineAdapter.CourseOffLineHolder> {

    public CourseOffLineAdapter(Context context) {
        super(context);
        // The layout helper is assigned after super so it replaces whatever the base class set up.
        layoutHelper = LayoutHelperFactory.createStyledHelper(2, 2, 10);
    }

    @Override
    public void onBindViewHolder(final CourseOffLineHolder holder, int position) {
        final Course course = items.get(position);
        // Any exception while filling the card is printed and swallowed, so a malformed Course
        // leaves that card only partly updated instead of crashing the list.
        try {
            ImageLoadUtils.displayImageRounded(activity, holder.ivConver, course.getCoverUrl(), 4);
            holder.tvSawCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));
            // Without a type name the plain title is shown and the type label is blanked, so a
            // recycled card does not keep the previous course's type.
            if (TextUtils.isEmpty(course.getCourseTypeName())) {
                holder.tvTitle.setText(course.getTitle());
                holder.tvCourseType.setText("");
            } else {
                // With a type name the card shows getCourseTitle instead of getTitle, using empty
                // text when it is missing.
                holder.tvTitle.setText(TextUtils.isEmpty(course.getCourseTitle()) ? "" : course.getCourseTitle());
                holder.tvCourseType.setText(TextUtils.isEmpty(course.getCourseTypeName()) ? "" : course.getCourseTypeName());
            }
            // Score is halved for the rating bar, e.g. a score of 9 shows 4.5 stars.
            holder.rbBar.setRating(course.getScore() / 2.0F);
            // The listener captures this position's Course, so a click always opens the course
            // bound last to this card.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("courseId", course.getCourseId());
                    int type = course.getType();
                    // The detail screen receives the id under the key "courseId" and the course's
                    // getType value to choose what to open.
                    CourseDetailLauncher.openCourseDetail(activity, bundle, type);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CourseOffLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every card uses this one layout.
        return new CourseOffLineHolder(inflater.inflate(R.layout.college_item_course_offline, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for every position, so all items share one view type.
        return R.layout.college_item_hot_course_offline;
    }

    /**
     * Inner, non-static holder; ButterKnife fills the annotated fields from the inflated card in
     * the constructor.
     */
    public class CourseOffLineHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        @BindView(R.id.tvType)
        TextView tvType;

        @BindView(R.id.tvCourseType)
        TextView tvCourseType;

        @BindView(R.id.tvTitle)
        MixtureTextView tvTitle;

        @BindView(R.id.llTag)
        LinearLayout llTag;

        @BindView(R.id.tvSawCount)
        TextView tvSawCount;

        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;



       public CourseOffLineHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
