/*
 * Renders chapter header rows: chapter name, course count and an up or down arrow. One
 * adapter-wide expanded flag picks the arrow. Tapping any row flips the flag and reports the new
 * state, with the chapter index from the constructor, to the registered OnExpandListener. The
 * adapter does not rebind itself after a toggle, so the arrow changes only on the next bind.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.MapStage;

public class JobPlanTypeAdapter extends BaseListAdapter<MapStage.ChapterListBean, JobPlanTypeAdapter.JobPlanTitleHolder> {
    /**
     * Package-private listener. Until setOnExpandListener supplies one, taps change nothing, not
     * even the expanded flag.
     */
    OnExpandListener expandListener;
    /**
     * A single flag for the whole adapter, not one per row. It starts false, so the first bind
     * shows the down arrow.
     */
    private boolean expanded;
    private int chapterPosition;

    public JobPlanTypeAdapter(Context activity,int position) {
        super(activity);
        layoutHelper=new LinearLayoutHelper();
        this.chapterPosition=position;
    }

    public interface OnExpandListener{
        void onExpandChanged(boolean expanded,int chapterPosition);
    }


    private void toggleExpanded(View v) {
        if (expandListener!=null){
            // The flag flips before the callback, so the listener receives the new state. For
            // example, the first tap reports true.
            expanded=!expanded;
            expandListener.onExpandChanged(expanded,chapterPosition);
        }
    }

    @Override
    public void onBindViewHolder(JobPlanTitleHolder holder, int position) {
        holder.tvTitle.setText(items.get(position).getName());
        // A null course list clears tvCount.
        if (items.get(position).getCourseList()!=null){
            int count=items.get(position).getCourseList().size();
            holder.tvCount.setText(String.valueOf("（"+count+"）"));
        } else {
            holder.tvCount.setText("");
        }
        if (expanded) {
            holder.tvMore.setBackgroundResource(R.drawable.college_arrow_up);
        } else {
            holder.tvMore.setBackgroundResource(R.drawable.college_arrow_down);
        }
        // Every row shares the one toggle, so tapping any header flips the same flag.
        holder.itemView.setOnClickListener(v -> {
            toggleExpanded(v);
        });

    }

    @Override
    public JobPlanTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobPlanTitleHolder(inflater.inflate(R.layout.college_item_job_plan_type, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_job_plan_type;
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    static class JobPlanTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvCount)
        TextView tvCount;

        @BindView(R.id.tvMore)
        ImageView tvMore;

        JobPlanTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
