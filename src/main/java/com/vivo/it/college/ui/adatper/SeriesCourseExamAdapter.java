/*
 * Shows SeriesCourseDetail items as course exam rows, built the same way as the chapter exam list.
 * Each row gets a fixed course exam type tag, the exam title or a default, a status label picked
 * from the exam status code, and an optional decoration view. Each bind also resets the root's
 * left padding while keeping its other three paddings. Row clicks go to the inherited
 * itemClickListener along with the detail and its position.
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
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class SeriesCourseExamAdapter extends BaseListAdapter<SeriesCourseDetail, SeriesCourseExamAdapter.CourseExamViewHolder> {


    /**
     * Checked on each bind, so setDecorationVisible affects only rows bound after the call.
     * Visible rows change only once they are rebound.
     */
    private boolean decorationVisible = false;

    public SeriesCourseExamAdapter(Context activity, boolean isSeriesState) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createBlankHelper();

    }

    @Override
    public void onBindViewHolder(CourseExamViewHolder holder, int position) {
        final SeriesCourseDetail seriesCourseDetail = items.get(position);
        // fixed 16dp left padding, other paddings unchanged
        int firstPaddingBottom = holder.llRoot.getPaddingBottom();
        // The other three paddings are read back from llRoot because setPadding replaces all four
        // at once. Recomputing the left value from a constant on every bind gives a recycled row
        // the same padding however often it is bound.
        int firstPaddingRight = holder.llRoot.getPaddingRight();
        int firstPaddingTop = holder.llRoot.getPaddingTop();
        int firstPaddingLeft = DisplayMetricsUtil.dip2px(activity, 16.0F);
        holder.llRoot.setPadding(firstPaddingLeft, firstPaddingTop, firstPaddingRight, firstPaddingBottom);


        holder.tvType.setText(activity.getString(R.string.college_course_exam));
        holder.tvType.setTextColor(activity.getResources().getColor(R.color.college_c_415fff));
        holder.tvType.setBackgroundResource(R.drawable.college_bg_exam_stroke_type);
        // The fallback title is the same course exam string used for the type tag, so an untitled
        // exam shows that string twice.
        if (seriesCourseDetail.getExamTitle() == null || seriesCourseDetail.getExamTitle().isEmpty()) {
            holder.tvTitle.setText(activity.getString(R.string.college_course_exam));
        } else {
            holder.tvTitle.setText(seriesCourseDetail.getExamTitle());
        }
        // Codes 0, 1 and 2 show a status label and 3 hides it. Any other code leaves tvStatus
        // exactly as the view last had it.
        switch (seriesCourseDetail.getExamStatus()) {
            case 0:
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_exam_status_0);
                break;
            case 1:
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_exam_status_1);
                break;
            case 2:
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_exam_status_2);
                break;
            case 3:
                holder.tvStatus.setVisibility(View.GONE);
                break;

        }
        holder.itemDecoration.setVisibility(decorationVisible ? View.VISIBLE : View.GONE);
        // Each bind replaces the listener, and the detail and position it reports are the values
        // captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(seriesCourseDetail,position);
                }
            }
        });
    }

    @Override
    public CourseExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseExamViewHolder(inflater.inflate(R.layout.college_item_series_directory_course_exam, parent, false));
    }

    public void setDecorationVisible(boolean decorationVisible) {
        this.decorationVisible = decorationVisible;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, this layout's resource id, so onCreateViewHolder does
        // not look at viewType.
        return R.layout.college_item_series_directory_course_exam;
    }

    public static class CourseExamViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;
        @BindView(R.id.item_decoration)
        View itemDecoration;


        public CourseExamViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds this holder's _ViewBinding class and fills the five @BindView
            // fields from itemView.
            ButterKnife.bind(this, itemView);
        }

    }
}
