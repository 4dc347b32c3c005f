/*
 * Fills the top block of a course detail list from OfflineCourseDetail items, using the inherited
 * items, activity, inflater and itemClickListener. Each bind shows the title through SpanUtils,
 * sets the favorite icon and count color from isFavorite, rebuilds the tag row, and sets the
 * formatted score and view count. The constructor flag showActions decides whether the progress,
 * Xuefen, share and favorite views are shown. A tap on the favorite icon goes to itemClickListener
 * with the detail and its position, and changes nothing itself.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;

public class NewOfflineCourseDetailsTitleAdapter extends BaseListAdapter<OfflineCourseDetail, NewOfflineCourseDetailsTitleAdapter.OfflineCourseTopHolder> {
    /**
     * Fixed at construction. When false, bind hides tvProgress, tvXuefen, ivShare and llFavorite
     * with GONE, so they take up no space.
     */
    private boolean showActions;

    public NewOfflineCourseDetailsTitleAdapter(Context context,boolean showActions) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        this.showActions = showActions;
    }

    @Override
    public NewOfflineCourseDetailsTitleAdapter.OfflineCourseTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent for layout params but not attached, because RecyclerView
        // attaches it itself.
        return new NewOfflineCourseDetailsTitleAdapter.OfflineCourseTopHolder(inflater.inflate(R.layout.college_item_series_course_detail_top, parent, false));
    }

    @Override
    public void onBindViewHolder(OfflineCourseTopHolder holder, final int position) {
        final OfflineCourseDetail detail = items.get(position);
        //课程标题
        holder.courseTitle.setText(SpanUtils.courseSpan(detail.getCourseTypeName(), detail.getTitle()));
        // The selected drawable and the accent color go together for a favorited course, and the
        // normal drawable and grey go together otherwise. Both are set on every bind, so a
        // recycled row never keeps the previous item's state.
        holder.ivFavorite.setImageDrawable(detail.isFavorite() ? this.activity.getResources().getDrawable(R.drawable.college_course_detail_like_sel) : this.activity.getResources().getDrawable(R.drawable.college_course_detail_like_nor));
        holder.tvFavoriteCount.setText(String.valueOf(detail.getFavoriteCount()));
        holder.tvFavoriteCount.setTextColor(detail.isFavorite() ? this.activity.getResources().getColor(R.color.college_c_415fff) : this.activity.getResources().getColor(R.color.college_grey));
        //时长
        String durationStr = TimeUtils.formatDuration(activity, detail.getDuration());
        String duration = activity.getString(R.string.college_course_duration, durationStr);
        String learned = activity.getString(R.string.college_learned_count, detail.getLearnedCount());
        //课程标签
        if(detail.getTagList() != null && !detail.getTagList().isEmpty()){
            holder.flowTagLayout.setVisibility(View.VISIBLE);
            CourseTagAdapter tagAdapter = new CourseTagAdapter(activity);
            holder.flowTagLayout.setTagCheckedMode(0);
            holder.flowTagLayout.setAdapter(tagAdapter);
            tagAdapter.addItems(detail.getTagList());
        }else{
            holder.flowTagLayout.setVisibility(View.GONE);
        }
        //课程评分
        float score = detail.getScore();
        holder.tvScore.setText(NumberFormatUtil.formatScore(score));
        // detail and position are captured at bind time. The click does nothing if no
        // itemClickListener is set, and the caller must update the item and rebind for the icon to
        // change.
        holder.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(detail, position);
                }
            }
        });
        // The progress label is always the same string resource, whatever the detail holds.
        String progressText= activity.getString(R.string.college_task_teach_complete);
        holder.tvProgress.setText(progressText);
        // The view count goes through TimeUtils.formatCount and is shown even when showActions is
        // false.
        holder.tvCount.setText(TimeUtils.formatCount(activity,detail.getViewCount()));
        if(showActions){
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.tvXuefen.setVisibility(View.VISIBLE);
            holder.ivShare.setVisibility(View.VISIBLE);
            holder.llFavorite.setVisibility(View.VISIBLE);
        }else{
            holder.tvProgress.setVisibility(View.GONE);
            holder.tvXuefen.setVisibility(View.GONE);
            holder.ivShare.setVisibility(View.GONE);
            holder.llFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id serves as the view type. onCreateViewHolder ignores viewType and
        // always inflates this same layout.
        return R.layout.college_item_series_course_detail_top;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, and the ids in the annotations
     * must exist in college_item_series_course_detail_top.
     */
    public static class OfflineCourseTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_title)
        TextView courseTitle;
        @BindView(R.id.flowTagLayout)
        FlowTagLayout flowTagLayout;
        @BindView(R.id.iv_favorite)
        ImageView ivFavorite;
        @BindView(R.id.tv_favorite_count)
        TextView tvFavoriteCount;
        @BindView(R.id.tvXuefen)
        TextView tvXuefen;
        @BindView(R.id.llFavorite)
        LinearLayout llFavorite;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.ivShare)
        ImageView ivShare;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvProgress)
        TextView tvProgress;

        public OfflineCourseTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
