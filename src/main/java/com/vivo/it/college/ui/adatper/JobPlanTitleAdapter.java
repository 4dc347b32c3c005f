/*
 * Shows title rows, each with a count and an arrow, and lets a row either toggle an expanded flag
 * or report a title click. bindHolder reads the title from mData and reads the count and expanded
 * state from fields shared by the whole adapter. When expandable is set, the handlers on the arrow
 * and on the whole row flip expanded, rebind every row and pass the new state with the stored
 * position to PlanTitleListener; otherwise they call onTitleClick. The title's maximum width is
 * fitted to what the screen leaves after the count text, the margins and the arrow.
 */
package com.vivo.it.college.ui.adatper;

import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;

public class JobPlanTitleAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder, JobPlanTitleAdapter.JobPlanTitleHolder> {
    /**
     * This is not the adapter position of a row: onExpandChange reports this value whichever row
     * was clicked.
     */
    private int position;
    /**
     * Shared by every row. A value of -1 hides both the count and the arrow, and any other value
     * is shown in brackets, e.g. 3 gives "  (3)".
     */
    private int count;
    /**
     * When false, clicks on the arrow or the row report onTitleClick instead of toggling expanded.
     */
    boolean expandable;
    /**
     * One flag for the whole adapter, so every row shows the same arrow drawable and a toggle
     * redraws all of them.
     */
    private boolean expanded;
    /**
     * May be null; every callback checks it before use.
     */
    PlanTitleListener listener;

    protected JobPlanTitleAdapter() {
        super(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates JobPlanTitleHolder
        // instances.
        bindHolder((JobPlanTitleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public JobPlanTitleHolder createHolder(ViewGroup parent, int viewType) {
        return new JobPlanTitleHolder(mInflater.inflate(R.layout.item_job_plan_title, parent, false));
    }

    public void bindHolder(final JobPlanTitleHolder holder, int position) {
        final String title = (String) mData.get(position);
        holder.tvTitle.setText(title);
        holder.tvCount.setText("  (" + count + ")");

        // The arrow drawable is chosen only here, so a rebind is what makes a changed state
        // visible.
        if (expanded) {
            holder.tvMore.setBackgroundResource(R.drawable.ic_project_expand);
        } else {
            holder.tvMore.setBackgroundResource(R.drawable.ic_project_normal);
        }

        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandable) {
                    expanded = !expanded;
                    // Rebinds all rows so each picks the drawable for the new state.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onExpandChange(expanded, JobPlanTitleAdapter.this.position);
                    }
                } else {
                    if (listener != null) {
                        listener.onTitleClick();
                    }
                }

            }
        });

        // The title reports a title click even when expandable is set, because it handles its own
        // clicks before they reach the row.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick();
                }
            }
        });

        // Same handling as the arrow, so tapping elsewhere on the row toggles too.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandable) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onExpandChange(expanded, JobPlanTitleAdapter.this.position);
                    }
                } else {
                    if (listener != null) {
                        listener.onTitleClick();
                    }
                }
            }
        });

        // Visibility is set in both branches because recycled holders keep whatever the last bind
        // left.
        if (count == -1) {
            holder.tvMore.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.GONE);
        } else {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvCount.setVisibility(View.VISIBLE);
        }

        // 设置TextView最大长度
        Paint textPaint = new Paint();
        // The count text set above is measured with a new Paint, at the size from
        // DisplayMetricsUtil.sp2px(context, 13).
        textPaint.setTextSize(com.wuxiaolong.androidutils.library.DisplayMetricsUtil.sp2px(mContext, 13.0F));
        // Measured after the count text was set, so it includes the leading spaces and brackets;
        // when count is -1 the text is still measured even though tvCount is gone.
        float countTextWidth = textPaint.measureText(holder.tvCount.getText().toString());
        // The expanded drawable's minimum width is used for the arrow in both states.
        float arrowWidth = mContext.getResources().getDrawable(R.drawable.ic_project_expand).getMinimumWidth();
        // The title width is DisplayMetricsUtil.getScreenWidth(context) minus the count width, twice
        // DisplayMetricsUtil.dip2px(context, 16) and the arrow width, e.g. 1080 − 60 − 2×48 − 40 = 884.
        int maxWidth = (int) (com.wuxiaolong.androidutils.library.DisplayMetricsUtil.getScreenWidth(mContext) - countTextWidth - com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(mContext, 16.0F) * 2 - arrowWidth);
        // Recomputed on every bind because the count text, and so its width, can differ between
        // binds.
        holder.tvTitle.setMaxWidth(maxWidth);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, which is the layout resource id itself.
        return R.layout.item_job_plan_title;
    }

    public static class JobPlanTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvMore)
        ImageView tvMore;

        public JobPlanTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives either a title click or the new expanded state together with the adapter's stored
     * position.
     */
    public interface PlanTitleListener {
        void onTitleClick();

        void onExpandChange(boolean expanded, int position);
    }
}
