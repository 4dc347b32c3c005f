/*
 * Lists action plans as rows showing title, description and planned completion date, with edit and
 * delete actions and an optional extra area. Rows are placed by a vlayout LinearLayoutHelper, and
 * every row uses one layout. A tap on the edit or delete view goes to itemViewClickListener with
 * the tapped view's id, the plan and its position. A tap on the whole row goes to the inherited
 * itemClickListener.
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

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ActionPlan;
import com.vivo.it.college.ui.widget.OnItemViewClickListener;
import com.vivo.it.college.utils.DateFormatUtils;

/**
 * 写行动计划
 */

public class WriteActionPlanAdapter extends BaseListAdapter<ActionPlan, WriteActionPlanAdapter.WriteActionPlanHolder> {
    /**
     * Receives edit and delete taps; only the three-argument constructor assigns it.
     */
    OnItemViewClickListener<ActionPlan> itemViewClickListener;
    /**
     * When true, each bound row shows llArea and drops llRoot's bottom padding to zero.
     */
    boolean showArea;

    /**
     * Delegates to the one-argument constructor first, so the layout helper exists before the
     * listener and the flag are stored.
     */
    public WriteActionPlanAdapter(Context context, boolean isShowArea, OnItemViewClickListener<ActionPlan> itemViewClickListener) {
        this(context);
        this.itemViewClickListener = itemViewClickListener;
        this.showArea = isShowArea;
    }

    public WriteActionPlanAdapter(Context context) {
        super(context);
        layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type: the row layout's resource id doubles as the type value.
        return R.layout.college_item_action_plan;
    }

    @Override
    public void onBindViewHolder(final WriteActionPlanHolder holder, final int position) {
        final ActionPlan plan = items.get(position);

        holder.tvName.setText(plan.getTitle());
        holder.tvDesc.setText(plan.getDescription());
        // The completion time is in milliseconds and is shown date-only, via the yyMMdd pattern
        // resource, inside the completion-date string.
        holder.tvPlanTime.setText(activity.getString(R.string.college_plan_complete_date, DateFormatUtils.formatMillis(activity,
                activity.getString(R.string.college_date_format_yyMMdd), plan.getCompleteTime())));


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons share one callback, so the receiver tells delete from edit by the
                // id passed as v.getId().
                itemViewClickListener.onViewClick(v.getId(), plan, position);
            }
        });

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewClickListener.onViewClick(v.getId(), plan, position);
            }
        });

        if (showArea) {
            holder.llArea.setVisibility(View.VISIBLE);
            // Keeps the left, top and right padding as they are and sets only the bottom to zero.
            holder.llRoot.setPadding(holder.llRoot.getPaddingLeft(), holder.llRoot.getPaddingTop(), holder.llRoot.getPaddingRight(), 0);
        } else {
            holder.llArea.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored while no item click listener has been set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(plan, position);
                }
            }
        });
    }

    @Override
    public WriteActionPlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WriteActionPlanHolder(inflater.inflate(R.layout.college_item_action_plan, parent, false));
    }


    public static class WriteActionPlanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvPlanTime)
        TextView tvPlanTime;
        @BindView(R.id.tvEdit)
        TextView tvEdit;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.llArea)
        LinearLayout llArea;
        @BindView(R.id.llRoot)
        LinearLayout llRoot;

        public WriteActionPlanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
