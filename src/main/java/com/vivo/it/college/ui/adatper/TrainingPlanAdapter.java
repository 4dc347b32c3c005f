/*
 * Shows a list of training plans, one row per plan, with the plan's name and its start and end
 * times. Rows come from the inherited items list. onCreateViewHolder inflates a row, and the
 * holder binds its two text views by annotation. onBindViewHolder then fills them from the plan at
 * the given position, using the inherited activity for string resources.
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
import com.vivo.it.college.bean.TrainingPlan;
import com.vivo.it.college.utils.DateFormatUtils;

public class TrainingPlanAdapter extends BaseListAdapter<TrainingPlan, TrainingPlanAdapter.TrainingPlanHolder> {

    public TrainingPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final TrainingPlanHolder holder, int position) {
        TrainingPlan trainingPlan = items.get(position);

        holder.tvTitle.setText(trainingPlan.getName());
        // Both times are millisecond values formatted with the same date-and-time pattern
        // resource. They are then inserted as the two arguments of the start-end string resource.
        holder.tvDate.setText(activity.getString(R.string.college_start_end_time,
                DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMddHHmm),
                        trainingPlan.getStartTime()),
                DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMddHHmm),
                        trainingPlan.getEndTime())));
    }

    @Override
    public TrainingPlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the college_item_department row layout, which must contain tvTitle and tvDate, or
        // the required lookups throw.
        return new TrainingPlanHolder(inflater.inflate(R.layout.college_item_department, parent, false));
    }

    public static class TrainingPlanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;

        public TrainingPlanHolder(View itemView) {
            super(itemView);
            // Fills tvTitle and tvDate from the already inflated itemView through the matching
            // view-binding class.
            ButterKnife.bind(this, itemView);
        }
    }

}
