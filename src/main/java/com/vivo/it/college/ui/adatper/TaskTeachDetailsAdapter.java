/*
 * Shows each TaskTeach.TasksBean as a detail card with its name, its standard text and, when it
 * has a completion time, a line with holderName and the formatted time followed by a submit
 * suffix. Two constructor arguments apply to every row alike: hideStatus hides the status block,
 * and holderName is the name printed on each submitted row. The layout helper comes from
 * LayoutHelperFactory.createBlankHelper.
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
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.ScheduleFormatter;

public class TaskTeachDetailsAdapter extends BaseListAdapter<TaskTeach.TasksBean, TaskTeachDetailsAdapter.DetailsHolder> {
    private boolean hideStatus;
    /**
     * The same name appears on every row that has a completion time; rows differ only in the time.
     */
    private String holderName;

    public TaskTeachDetailsAdapter(Context context, boolean hideStatus, String holderName){
        super(context);
        this.hideStatus = hideStatus;
        this.holderName = holderName;
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_task_teach_details;
    }

    @Override
    public DetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailsHolder(inflater.inflate(R.layout.college_item_task_teach_details, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailsHolder holder, int position) {
        holder.tvTaskTitle.setText(items.get(position).getName());
        // The block is only ever hidden, never shown again; this holds because hideStatus is fixed
        // for the adapter's lifetime, so every recycled holder gets the same value.
        if(hideStatus) holder.llStatus.setVisibility(View.GONE);
        // A completeTime of 0 means there is no submission. tvName and tvTimeStatus are then
        // cleared, so a recycled holder does not keep the text of its previous row.
        if(items.get(position).getCompleteTime() != 0){
            holder.tvName.setText(holderName);
            holder.tvTimeStatus.setText(ScheduleFormatter.formatDateTime(items.get(position).getCompleteTime())
                    + activity.getString(R.string.college_submit));
        } else {
            holder.tvName.setText("");
            holder.tvTimeStatus.setText("");
        }
        // The standard text is set on every row, whatever its completion state.
        holder.tvDetails.setText(items.get(position).getStandard());
    }



    static class DetailsHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvTaskTitle)
        TextView tvTaskTitle;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTimeStatus)
        TextView tvTimeStatus;
        @BindView(R.id.llStatus)
        LinearLayout llStatus;
        @BindView(R.id.tvDetails)
        TextView tvDetails;

        DetailsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
