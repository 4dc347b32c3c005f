/*
 * Shows a list of favorited courses, one row for each Course in the inherited items list.
 * onCreateViewHolder inflates the row layout, and FavoriteHolder binds its annotated views.
 * onBindViewHolder then fills the cover, title span, view and like counts, rating and tags, and
 * sends row taps to the inherited itemClickListener with the course and its position. The
 * constructor sets a blank layout helper and converts both paddings to pixels once, so binding
 * does no unit conversion.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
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
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.RatingUtil;
import com.vivo.it.college.utils.SpanUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class FavoriteAdapter extends BaseListAdapter<Course, FavoriteAdapter.FavoriteHolder> {

    /**
     * These paddings are converted from 16dp and 18dp to pixels once. At density 2 they come to 32
     * and 36.
     */
    private int paddingHorizontal;
    private int paddingVertical;

    public FavoriteAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
        paddingHorizontal = DisplayMetricsUtil.dip2px(context, 16.0F);
        paddingVertical = DisplayMetricsUtil.dip2px(context, 18.0F);
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavoriteHolder(inflater.inflate(R.layout.college_item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(FavoriteHolder holder, final int position) {
        // Only the first row gets top padding. Every later row relies on the bottom padding of the
        // row above, so each gap between rows is paddingVertical, not twice that.
        if (position == 0) {
            holder.itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        } else {
            holder.itemView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingVertical);
        }

        final Course course = items.get(position);
        ImageLoadUtils.displayImageRounded(activity, holder.ivCover, course.getThumbnailUrl(), 5);
        holder.tvCourseTitle.setText(SpanUtils.courseSpan(course.getCourseTypeName(), course.getTitle()));
        holder.tvSawCount.setText(String.valueOf(course.getViewCount()));
        holder.tvLikeCount.setText(String.valueOf(course.getFavoriteCount()));
        holder.tvDate.setText(activity.getString(R.string.college_upload_date,
                DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMddHHmm), course.getCreatedTime())));
        // With the date view GONE, it takes no space in the row.
        holder.tvDate.setVisibility(View.GONE);
        course.getScore();
        // RatingUtil fills both the bar and the score text from the same score value.
        RatingUtil.bindScore(activity, holder.rbBar, holder.tvScore, course.getScore());
        // A null or empty tag list hides the tag area. Otherwise a new CourseTagAdapter is
        // attached on each bind, so a recycled row shows only this course's tags.
        if (course.getTagList() != null && !course.getTagList().isEmpty()) {
            holder.flowTagLayout.setVisibility(View.VISIBLE);
            CourseTagAdapter adapter = new CourseTagAdapter(activity);
            holder.flowTagLayout.setTagCheckedMode(0);
            holder.flowTagLayout.setAdapter(adapter);
            adapter.addItems(course.getTagList());
        } else {
            holder.flowTagLayout.setVisibility(View.GONE);
        }

        // holder.itemView here is the bound LinearLayout field, which hides the ViewHolder field
        // of the same name. The listener captures this course and this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(course, position);
            }
        });
    }


    /**
     * The constructor fills the nine annotated fields through ButterKnife.bind. The field named
     * itemView hides RecyclerView.ViewHolder.itemView wherever the static type is FavoriteHolder.
     */
    public static class FavoriteHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvCourseTitle)
        TextView tvCourseTitle;
        @BindView(R.id.tvSawCount)
        TextView tvSawCount;
        @BindView(R.id.tvLikeCount)
        TextView tvLikeCount;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.itemView)
        LinearLayout itemView;
        @BindView(R.id.flowTagLayout)
        FlowTagLayout flowTagLayout;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;

        public FavoriteHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
