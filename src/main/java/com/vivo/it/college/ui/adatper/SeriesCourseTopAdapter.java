/*
 * Binds one SeriesCourseDetail into the header row of a series course page: a title with a type
 * label, tags, credit, rating, favourite state, progress and view count. The base list adapter
 * supplies items, activity, inflater and itemClickListener; this class sets a frame layout helper
 * and uses its layout id as the only view type. The editable flag decides whether the progress,
 * credit, share and favourite controls show. A tap on the favourite icon is forwarded to
 * itemClickListener, while a tap on the share icon records the action and opens a share sheet.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import share.sheet.WebLinkSheetListener;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;

public class SeriesCourseTopAdapter extends BaseListAdapter<SeriesCourseDetail, SeriesCourseTopAdapter.SeriesCourseTopHolder> {

    /**
     * Read only in onBindViewHolder, so a change made through setEditable reaches a row only when
     * that row is bound again.
     */
    private boolean editable;

    public SeriesCourseTopAdapter(Context context, boolean editable) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        this.editable = editable;
    }

    @Override
    public SeriesCourseTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesCourseTopHolder(inflater.inflate(R.layout.college_item_series_course_detail_top, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesCourseTopHolder holder, int position) {
        final SeriesCourseDetail course = (SeriesCourseDetail) items.get(position);
        // SpanUtils merges the course type name and the title into one styled text.
        holder.courseTitle.setText(SpanUtils.courseSpanWithRadius(course.getCourseTypeName(), course.getTitle(), 13));

        // Both the icon and the count colour follow isFavorite. A favourite shows the selected
        // icon and the highlight colour; otherwise the row shows the normal icon and grey.
        holder.ivFavorite.setImageDrawable(course.isFavorite() ? activity.getResources().getDrawable(R.drawable.college_course_detail_like_sel) : activity.getResources().getDrawable(R.drawable.college_course_detail_like_nor));
        holder.tvFavoriteCount.setText(String.valueOf(course.getFavoriteCount()));
        holder.tvFavoriteCount.setTextColor((course.isFavorite()) ?
                activity.getResources().getColor(R.color.college_c_415fff) :
                activity.getResources().getColor(R.color.college_grey)
        );
        final String duration = activity.getString(R.string.college_course_duration, TimeUtils.formatDuration(activity, course.getDuration()));
        final String learnedCount = activity.getString(R.string.college_learned_count, course.getLearnedCount());

        // A null or empty tag list hides the tag layout. Otherwise a new CourseTagAdapter is
        // attached on every bind with check mode 0, and the tags are added after the adapter is
        // set.
        if (course.getTagList() != null && !course.getTagList().isEmpty()) {
            holder.flowTagLayout.setVisibility(View.VISIBLE);
            CourseTagAdapter mTag = new CourseTagAdapter(activity);
            holder.flowTagLayout.setTagCheckedMode(0);
            holder.flowTagLayout.setAdapter(mTag);
            mTag.addItems(course.getTagList());
        } else {
            holder.flowTagLayout.setVisibility(View.GONE);
        }

        if (course.getCompleteCredit() > 0) {
            holder.tvXuefen.setVisibility(View.VISIBLE);
            String credit = NumberFormatUtil.formatScore(course.getCompleteCredit());
            // The first character of the formatted credit string is dropped before display.
            holder.tvXuefen.setText(activity.getString(R.string.college_many_credit, credit).substring(1));
        } else {
            holder.tvXuefen.setVisibility(View.GONE);
        }
        // A positive score shows the formatted value with a star icon. Zero or a negative score
        // shows the no-score text and removes the icon, which also clears a star left over from a
        // recycled row.
        if (course.getScore() > 0) {
            float score = course.getScore();
            holder.tvScore.setText(activity.getString(R.string.college_many_score, NumberFormatUtil.formatScore(score)));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.course_icon_star);
            // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, does not size the drawable itself.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvScore.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.tvScore.setText(R.string.college_no_score);
            holder.tvScore.setCompoundDrawables(null, null, null, null);
        }

        // A favourite tap only reports the course to the shared item listener. This adapter does
        // not change the favourite state itself.
        holder.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(course, position);
                }
            }
        });

        String complete = activity.getString(R.string.college_task_teach_complete);
        String progress = null;
        // Completion takes priority. Otherwise progress is scaled by 1000 and truncated, so 0.0004
        // becomes 0 and shows as not learned. A progress of 0.256 gives 256 / 10 = 25.6, which is
        // then passed to formatOneDecimal.
        if (course.isComplete()) {
            progress = activity.getString(R.string.college_task_teach_complete);
        } else {
            if ((int) (course.getLearningProgress() * 1000) == 0) {
                progress = activity.getString(R.string.college_no_leared);
            } else {
                progress = activity.getString(R.string.college_leared_progress, NumberFormatUtil.formatOneDecimal((course.getLearningProgress() * 1000) / 10));
            }

        }
        holder.tvProgress.setText(progress);
        holder.tvCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));

        // Runs after the credit branch and overrides it. When not editable, the credit is hidden
        // even if it is positive; when editable, it is shown again only for a positive credit.
        if (editable) {
            holder.tvProgress.setVisibility(View.VISIBLE);
            holder.ivShare.setVisibility(View.VISIBLE);
            holder.llFavorite.setVisibility(View.VISIBLE);
            if (course.getCompleteCredit() > 0) {
                holder.tvXuefen.setVisibility(View.VISIBLE);
            }

        } else {
            holder.tvProgress.setVisibility(View.GONE);
            holder.tvXuefen.setVisibility(View.GONE);
            holder.ivShare.setVisibility(View.GONE);
            holder.llFavorite.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so it always shares the course currently bound
        // to this recycled holder.
        holder.ivShare.setOnClickListener((View.OnClickListener) v -> shareCourse(course, v));

    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, in the same way as the other adapters here.
        return R.layout.college_item_series_course_detail_top;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The generated view binding fills these fields when the constructor calls ButterKnife.bind.
     * The fields stay package-visible so that binding can assign them.
     */
    public static class SeriesCourseTopHolder extends RecyclerView.ViewHolder {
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

        public SeriesCourseTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Submits a record for the series id first, then opens the share sheet only if one of two
     * specific packages is installed; otherwise it shows a no-app toast. The record is sent even
     * when no sheet appears.
     */
    private void shareCourse(SeriesCourseDetail o, View v) {

        RecordUtils.submitRecord(null, null, 1, null, o.getId(), 2);

        if (DeviceInfo.getInstance().isAppInstalled(activity, "com.tencent.mm") || DeviceInfo.getInstance().isAppInstalled(activity, "com.sie.mp")) {
            BottomSheetDialogUtils.createShareBottomSheet(activity, new WebLinkSheetListener(activity, o.getId(), "SERIES_DETAIL", o.getCoverUrl(), o.getTitle(), o.getIntroduction())).show();
        } else {
            showToast(R.string.college_no_app_install);
        }
    }

}
