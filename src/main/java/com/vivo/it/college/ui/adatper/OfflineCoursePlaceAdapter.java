/*
 * Shows offline training venues as RecyclerView rows, one for each OfflineNode in the list held by
 * BaseListAdapter. onCreateViewHolder inflates the sign-up row, and the holder binds its views
 * through ButterKnife. onBindViewHolder fills in the title, a fixed type label, the place and
 * teacher, a line of time ranges built from the node's schedule, and a sign-up button. Taps on
 * that button go to itemClickListener with the node and its position; nothing happens when no
 * listener is set.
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
import com.vivo.it.college.bean.OfflineNode;
import com.vivo.it.college.utils.DateFormatUtils;

import java.util.List;

/**
 * 线下培训会场
 */
public class OfflineCoursePlaceAdapter extends BaseListAdapter<OfflineNode, OfflineCoursePlaceAdapter.PublicCoursePlaceHolder> {
    public OfflineCoursePlaceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PublicCoursePlaceHolder holder, final int position) {
        final OfflineNode node = items.get(position);
        holder.tvArea.setText(node.getTitle());
        holder.tvType.setText(R.string.college_course_public_live_place);
        // Place and teacher are passed as the two format arguments of the
        // college_place_and_teacher string.
        holder.tvAddress.setText(activity.getString(R.string.college_place_and_teacher,node.getPlace(),node.getTeacher()));
        holder.btnSign.setText(R.string.college_sign_up);
        // Builds one line of all the node's time ranges. Each schedule entry adds its morning,
        // afternoon and evening ranges in that order. A range is written only when both its start
        // and end are non-null, as start-end followed by two spaces. For example, an entry with
        // only a morning pair and an evening pair gives two ranges. An entry with no complete pair
        // adds nothing, and an empty list leaves the text empty. The list itself must not be null.
        StringBuilder date = new StringBuilder();
        List<OfflineNode.TeacherScheduleListBean> timeList = node.getTeacherScheduleList();
        for (OfflineNode.TeacherScheduleListBean timeParam : timeList) {
            if (timeParam.getMorningStartTime() != null && timeParam.getMorningEndTime() != null){
                // Times are millisecond values, formatted with the pattern held in
                // college_date_format_HHmm.
                date.append(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_HHmm), timeParam.getMorningStartTime()))
                        .append("-")
                        .append(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_HHmm), timeParam.getMorningEndTime()))
                        .append("  ");
            }
            if (timeParam.getAfterStartTime() != null && timeParam.getAfterEndTime() != null){
                date.append(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_HHmm), timeParam.getAfterStartTime()))
                        .append("-")
                        .append(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_HHmm), timeParam.getAfterEndTime()))
                        .append("  ");
            }
            if (timeParam.getEveningStartTime() != null && timeParam.getEveningEndTime() != null){
                date.append(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_HHmm), timeParam.getEveningStartTime()))
                        .append("-")
                        .append(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_HHmm), timeParam.getEveningEndTime()))
                        .append("  ");
            }
        }
        holder.tvDate.setText(date.toString());
        // The listener is set on the button only, not on the whole row. It is replaced on each
        // bind, so a recycled holder reports its current node.
        holder.btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(node, position);
                }
            }
        });
    }

    @Override
    public PublicCoursePlaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.college_item_off_course_sign, parent, false);
        return new PublicCoursePlaceHolder(view);
    }

    public static class PublicCoursePlaceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.btn_sign)
        TextView btnSign;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public PublicCoursePlaceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
