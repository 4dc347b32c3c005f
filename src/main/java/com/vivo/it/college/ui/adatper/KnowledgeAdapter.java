/*
 * Shows a list of Course items as cards with cover image, title, view and favorite counts, upload
 * date, learning progress, tags and rating, and opens the course detail screen when a card is
 * tapped. Each row is inflated in onCreateViewHolder, its views are bound by KnowledgeHolder, and
 * onBindViewHolder fills them from items. A tap first launches the detail screen with the course
 * id and the optional search flag, then notifies any item click listener.
 */
package com.vivo.it.college.ui.adatper;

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

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.RatingUtil;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TagLayoutHelper;
import com.vivo.it.college.utils.TimeUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class KnowledgeAdapter extends BaseListAdapter<Course, KnowledgeAdapter.KnowledgeHolder> {
    //标记，表示从搜索进入详情
    Integer searchFlag;
    /**
     * Padding in pixels, converted once from 16 dp and 18 dp in the constructor so binding does no
     * conversion.
     */
    int paddingHorizontal;
    int paddingVertical;

    /**
     * The flag is stored after the other constructor has run and travels to the detail screen
     * under FLAG_SEARCH; with the single-argument constructor it stays null.
     */
    public KnowledgeAdapter(Context activity, Integer sFlag) {
        this(activity);
        searchFlag = sFlag;
    }

    public KnowledgeAdapter(Context activity) {
        super(activity);
        paddingHorizontal = DisplayMetricsUtil.dip2px(activity, 16.0F);
        paddingVertical = DisplayMetricsUtil.dip2px(activity, 18.0F);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public void onBindViewHolder(final KnowledgeHolder holder, final int position) {
        // Only the first row gets top padding, so the list starts 18 dp down while each later row
        // is separated from the one above only by that row's 18 dp bottom padding.
        if (position == 0) {
            holder.itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        } else {
            holder.itemView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingVertical);
        }
        final Course course = items.get(position);
        ImageLoadUtils.displayImageWithSmallRadius(activity, holder.ivConver,
                course.getThumbnailUrl(), R.drawable.college_bg_cover_course);
        // Without a course type name the plain title is shown; otherwise SpanUtils combines the
        // type name and the title into one styled text.
        holder.tvTitle.setText(TextUtils.isEmpty(course.getCourseTypeName()) ? course.getTitle() : SpanUtils.courseSpan(course.getCourseTypeName(), course.getTitle()));
        holder.tvSawCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));
        holder.tvLikeCount.setText(TimeUtils.formatCount(activity, course.getFavoriteCount()));
        holder.tvDate.setText(activity.getString(R.string.college_upload_date, DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMddHHmm), course.getCreatedTime())));
        // Completed wins over progress. Otherwise progress is treated as a fraction: below 0.001
        // it truncates to 0 and the label is hidden, while for example 0.256 becomes 256 / 10 =
        // 25.6 before formatting into the progress string.
        if (course.isComplete()) {
            holder.tvLearedProgress.setText(R.string.college_leared);
            holder.tvLearedProgress.setVisibility(View.VISIBLE);
        } else if ((int)(course.getLearningProgress() * 1000) == 0) {
            holder.tvLearedProgress.setVisibility(View.GONE);
        } else {
            holder.tvLearedProgress.setText(activity.getString(R.string.college_leared_progress, NumberFormatUtil.formatOneDecimal(course.getLearningProgress() * 1000 / 10)));
            holder.tvLearedProgress.setVisibility(View.VISIBLE);
        }
        TagLayoutHelper.setTagsGone(activity, holder.flowTagLayout, course.getTagList());

        //设置评分
        RatingUtil.bindScore(activity, holder.rbBar, holder.tvScore, course.getScore());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("courseId", course.getId());
                // searchFlag can be null here; the key is still written, holding null.
                bundle.putSerializable("FLAG_SEARCH", searchFlag);
                int courseType = course.getCourseType();
                CourseDetailLauncher.openCourseDetail(activity, bundle, courseType);
                // The listener is told only after the detail screen is started, and receives the
                // position captured when the row was bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(course, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_knowledge;
    }

    @Override
    public KnowledgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeHolder(inflater.inflate(R.layout.college_item_knowledge, parent, false));
    }


    /**
     * Fields are package-visible so the binding class can assign and clear them.
     */
    public static class KnowledgeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivConver)
        com.facebook.drawee.view.SimpleDraweeView ivConver;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.flowTagLayout)
        FlowTagLayout flowTagLayout;
        @BindView(R.id.tvSawCount)
        TextView tvSawCount;
        @BindView(R.id.tvLikeCount)
        TextView tvLikeCount;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.llScore)
        LinearLayout llScore;
        @BindView(R.id.tvLearedProgress)
        TextView tvLearedProgress;

        public KnowledgeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
