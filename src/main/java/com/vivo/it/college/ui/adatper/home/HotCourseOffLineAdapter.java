/*
 * Binds Course items into offline hot-course cards and opens a course's detail screen when a card
 * is tapped. onCreateViewHolder inflates the card layout, and the holder binds its views through
 * ButterKnife. onBindViewHolder then fills every view from items at the given position, using the
 * inherited activity as context. Two flags fixed at construction, showTags and hideCounts, decide
 * whether the tag row and the view and favorite counters are filled. Every position reports the
 * same view type, so all rows share one holder kind.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.RatingUtil;
import com.vivo.it.college.utils.TagLayoutHelper;
import com.vivo.it.college.utils.TimeUtils;

public class HotCourseOffLineAdapter
        extends BaseListAdapter<Course, HotCourseOffLineAdapter.HotCourseOffLineHolder> {

    /**
     * Defaults to true, so the one-argument constructor shows tags and fills the counters.
     */
    private boolean showTags = true;
    private boolean hideCounts;

    public HotCourseOffLineAdapter(Context context) {
        super(context);
    }

    /**
     * Mind the argument order: hideCounts comes before showTags.
     */
    public HotCourseOffLineAdapter(Context context, boolean hideCounts, boolean showTags) {
        this(context);
        this.showTags = showTags;
        this.hideCounts = hideCounts;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is only the single view-type key; onCreateViewHolder does not read
        // viewType.
        return R.layout.college_item_hot_course_offline;
    }

    private void openCourse(Course course) {
        Bundle bundle = new Bundle();
        // The business id travels under courseId, and the course's own type is passed as the
        // launch type.
        bundle.putLong("courseId", course.getBusinessId());
        CourseDetailLauncher.openCourseDetail(activity, bundle, course.getType());
    }

    @Override
    public void onBindViewHolder(final HotCourseOffLineHolder viewHolder, int position) {
        final Course course = items.get(position);

        // Rows are recycled, so the margin is set in both branches: 16dp before the first card,
        // 5dp before every later one.
        if (position == 0) {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 16.0F);
        } else {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 5.0F);
        }
        String cover = course.getCoverUrl();
        ImageLoadUtils.displayImageRoundedWithPlaceholder(activity, viewHolder.ivConver, cover, 4, R.drawable.college_bg_cover_course);

        // Source type 10 shows the outer label, 2 shows the type label, and anything else hides
        // both. Each branch sets both views because a recycled row may still show the other label.
        if (course.getSourceType() == 10) {
            viewHolder.tvOutLable.setVisibility(View.VISIBLE);
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.tvOutLable.setText(course.getSourceTypeName());
        } else if (course.getSourceType() == 2) {
            viewHolder.tvType.setVisibility(View.VISIBLE);
            viewHolder.tvOutLable.setVisibility(View.GONE);
            viewHolder.tvType.setText(course.getSourceTypeName());
        } else {
            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.tvOutLable.setVisibility(View.GONE);
        }
        // Only type 23 shows the topic badge; other types hide it so a recycled row does not keep
        // it.
        if (course.getType() == 23) {
            viewHolder.ivTopic.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTopic.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(course.getCourseTitle());
        // With hideCounts both counters are hidden; otherwise formatCount turns the raw view and
        // favorite counts into display text.
        if (hideCounts) {
            viewHolder.tvFavoriteCount.setVisibility(View.GONE);
            viewHolder.tvSawCount.setVisibility(View.GONE);
        } else {
            viewHolder.tvSawCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));
            viewHolder.tvFavoriteCount.setText(TimeUtils.formatCount(activity, course.getFavoriteCount()));
        }
        // With showTags false the tag layout is hidden instead of being filled.
        if (showTags) {
            TagLayoutHelper.setTags(activity, viewHolder.flowTagLayout, course.getTagList());
        } else {
            viewHolder.flowTagLayout.setVisibility(View.GONE);
        }
        // The listener captures this row's course, so each rebind replaces it and a tap opens the
        // course bound last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCourse(course);
            }
        });
        float scores = course.getScore();
        // The star bar gets half the score: a score of 7.0 gives a rating of 3.5, while tvScore
        // gets the unhalved score formatted.
        float star = scores / 2.0F;
        viewHolder.rbBar.setRating(star);
        // The rating and count rows are hidden on every bind, whatever the flags say.
        viewHolder.llRating.setVisibility(View.GONE);
        viewHolder.llCount.setVisibility(View.GONE);
        viewHolder.tvScore.setText(NumberFormatUtil.formatScore(scores));
        RatingUtil.bindScore(activity, viewHolder.rbBar, viewHolder.tvScore,
                course.getScore());
    }

    @Override
    public HotCourseOffLineHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.college_item_hot_course_offline, viewGroup, false);
        return new HotCourseOffLineHolder(view);
    }

    public class HotCourseOffLineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSawCount)
        TextView tvSawCount;
        @BindView(R.id.tvFavoriteCount)
        TextView tvFavoriteCount;
        @BindView(R.id.flowTagLayout)
        FlowTagLayout flowTagLayout;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.ivTopic)
        ImageView ivTopic;
        @BindView(R.id.tvOutLable)
        TextView tvOutLable;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.llRating)
        LinearLayout llRating;
        @BindView(R.id.llCount)
        LinearLayout llCount;

        /**
         * Non-static inner class; ButterKnife.bind fills the annotated fields from itemView as
         * soon as the holder is built.
         */
        public HotCourseOffLineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
