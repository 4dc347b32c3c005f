/*
 * Binds ChapterCourse items as rows of a series directory, showing the title, the duration, and a
 * status with completion or a percentage. setSelectedId marks one item by id, and the matching
 * title is highlighted whenever rows are bound. A row tap goes to itemClickListener along with the
 * chapter course and its position.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ChapterCourse;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.TimeUtils;

public class SeriesDirectoryContentAdapter extends BaseListAdapter<ChapterCourse, SeriesDirectoryContentAdapter.CourseChapterViewHolder> {

    /**
     * Id of the highlighted chapter course. It is 0 until setSelectedId is called, so an item
     * whose id is 0 matches by default.
     */
    private long selectedId;

    public SeriesDirectoryContentAdapter(Context context) {
        this(context, false);
    }

    public SeriesDirectoryContentAdapter(Context context, boolean checkable) {
        super(context);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public CourseChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseChapterViewHolder(inflater.inflate(R.layout.college_item_series_directory_content, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseChapterViewHolder holder, int position) {
        final ChapterCourse chapterCourse = (ChapterCourse) items.get(position);

        holder.tvTitle.setText(chapterCourse.getTitle());
        // The selected state is set on every bind, so a recycled row loses a stale highlight.
        holder.tvTitle.setSelected(selectedId == chapterCourse.getId());

        //学习时间
        if (chapterCourse.getDuration() > 0) {
            holder.tvTime.setText(TimeUtils.formatDuration(activity, chapterCourse.getDuration()));
        } else {
            holder.tvTime.setText(R.string.college_no_duration);
        }

        //观看次数
        holder.tvViewCount.setText(TimeUtils.formatCount(activity, chapterCourse.getViewCount()));
        // The count text is filled in, but the view is hidden for every row.
        holder.tvViewCount.setVisibility(View.GONE);

        //   已经观看过旧的显示学习进度
        if (chapterCourse.isComplete()) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(R.string.college_task_teach_complete);
        } else if (0 != chapterCourse.getPlayProgress()) {
            holder.tvStatus.setText(TimeUtils.formatPercent(chapterCourse.getPlayProgress()));
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else if (0 != chapterCourse.getLearningProgress()) {
            holder.tvStatus.setText(TimeUtils.formatPercent(chapterCourse.getLearningProgress()));
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }
        // A new listener is built on each bind and captures this row's chapter course.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(chapterCourse, position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type.
        return R.layout.college_item_series_directory_content;
    }

    public void setCheckable(boolean checkable) {
        // Does nothing.
    }

    /**
     * Affects only rows bound afterwards, so the caller must refresh the list for visible rows to
     * change.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public static class CourseChapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tvViewCount)
        TextView tvViewCount;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;
        @BindView(R.id.item_decoration)
        View itemDecoration;

        public CourseChapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
