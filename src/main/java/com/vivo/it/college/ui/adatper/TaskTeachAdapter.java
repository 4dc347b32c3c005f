/*
 * Shows one row per TaskTeach with the person's name, code, position name, avatar, a status badge
 * and an evaluate button chosen from getIsComplete. One expanded flag covers the whole adapter,
 * which stands for one group. A tap on any row, or a call to toggleExpand, flips the flag and
 * reports it with groupIndex to the OnExpandListener. The arrow icon follows the flag when rows
 * are next bound. The evaluate button opens TaskTeacherEvaluateActivity with the row's item and
 * the teacher-mode flag.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.ui.activity.TaskTeacherEvaluateActivity;
import com.vivo.it.college.utils.ImageLoadUtils;

public class TaskTeachAdapter extends BaseListAdapter<TaskTeach, TaskTeachAdapter.TaskTeachHolder> {
    /**
     * Shared by every row of this adapter, so all arrows point the same way.
     */
    private boolean expanded = false;
    /**
     * Passed back unchanged to the listener so the caller can tell which group was toggled.
     */
    private int groupIndex;
    private OnExpandListener expandListener;
    /**
     * In teacher mode the tutor label is hidden; the flag is also passed to the evaluate screen.
     */
    private boolean isTeacherMode;//是否为老师模式

    public TaskTeachAdapter(Context context, int groupIndex, boolean isTeacherMode) {
        super(context);
        // A single-column vlayout helper, so rows stack vertically.
        layoutHelper = new LinearLayoutHelper();
        this.groupIndex = groupIndex;
        this.isTeacherMode = isTeacherMode;
    }

    /**
     * The flag flips only when a listener is set, so without one a tap changes nothing and the
     * state never drifts from what the listener last saw.
     */
    private void onTaskClick(View view){
        if(expandListener != null){
            expanded = !expanded;
            expandListener.onExpandChanged(expanded, groupIndex);
        }
    }

    private void onEvaluateClick(int pos ,View view){
        // Only status 2 (already evaluated) counts as complete; a row with status 1 (not yet
        // evaluated) opens the screen with false.
        boolean isComplete = items.get(pos).getIsComplete() == 2;//0:进行中；1，未评价；2，已评价
        TaskTeacherEvaluateActivity.start(activity, isTeacherMode, items.get(pos), isComplete);
    }

    public void toggleExpand(){
        if(expandListener != null){
            expanded = !expanded;
            expandListener.onExpandChanged(expanded, groupIndex);
        }
    }

    /**
     * Every row uses the same layout, so the layout id itself serves as the single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_task_teach;
    }

    @Override
    public TaskTeachHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskTeachHolder(inflater.inflate(R.layout.college_item_task_teach, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskTeachHolder holder, int position) {
        holder.tvName.setText(items.get(position).getUserName());
        holder.tvNum.setText(items.get(position).getUserCode());
        holder.tvTitle.setText(items.get(position).getPositionName());
        ImageLoadUtils.displayAvatar(activity, holder.ivAvatar, items.get(position).getAvatar());

        //状态
        if(isTeacherMode) holder.tvTutor.setVisibility(View.GONE);
        else holder.tvTutor.setVisibility(View.VISIBLE);
        // Each case sets text, background, text color and visibility of the evaluate button, so a
        // recycled holder never keeps another status's styling. Status 0 hides the button, 1 shows
        // it as evaluate, 2 shows it as view evaluation with a different background and dark text.
        // A value other than 0, 1 or 2 matches no case and leaves these views as they were last
        // bound.
        int isComplete = items.get(position).getIsComplete();//0:进行中；1，未评价；2，已评价
        switch (isComplete){
            case 0:
                holder.tvStatus.setText(R.string.college_task_teach_ing);
                holder.tvStatus.setBackgroundResource(R.drawable.college_bg_task_teach_status_ing);
                holder.tvEvaluate.setText(R.string.college_evaluate);
                holder.tvEvaluate.setBackgroundResource(R.drawable.college_bg_min_teacher_details);
                holder.tvEvaluate.setTextColor(ContextCompat.getColor(activity, R.color.college_white));
                holder.tvEvaluate.setVisibility(View.GONE);
                break;
            case 1:
                holder.tvStatus.setText(R.string.college_task_teach_complete);
                holder.tvStatus.setBackgroundResource(R.drawable.college_bg_task_teach_status_end);
                holder.tvEvaluate.setText(R.string.college_evaluate);
                holder.tvEvaluate.setBackgroundResource(R.drawable.college_bg_min_teacher_details);
                holder.tvEvaluate.setTextColor(ContextCompat.getColor(activity, R.color.college_white));
                holder.tvEvaluate.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvStatus.setText(R.string.college_task_teach_complete);
                holder.tvStatus.setBackgroundResource(R.drawable.college_bg_task_teach_status_end);
                holder.tvEvaluate.setText(R.string.college_see_evaluate);
                holder.tvEvaluate.setBackgroundResource(R.drawable.college_bg_task_teack_select_evaluate);
                holder.tvEvaluate.setTextColor(ContextCompat.getColor(activity, R.color.college_c_121732));
                holder.tvEvaluate.setVisibility(View.VISIBLE);
                break;
        }

        // Up arrow while expanded, down arrow otherwise.
        if(expanded){
            holder.imgMore.setBackgroundResource(R.drawable.college_arrow_up);
        }else {
            holder.imgMore.setBackgroundResource(R.drawable.college_arrow_down);
        }
        // Listeners are set again on every bind so a recycled holder points at the current adapter
        // state.
        holder.llTask.setOnClickListener(view -> onTaskClick(view));
        // The position is captured at bind time; the click later reads items at that index.
        holder.tvEvaluate.setOnClickListener(view -> onEvaluateClick(position, view));
    }



    /**
     * ButterKnife.bind fills the annotated fields through the matching generated ViewBinding
     * class.
     */
    static class TaskTeachHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvNum)
        TextView tvNum;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvTutor)
        TextView tvTutor;
        @BindView(R.id.imgMore)
        ImageView imgMore;
        @BindView(R.id.llTask)
        LinearLayout llTask;
        @BindView(R.id.tvEvaluate)
        TextView tvEvaluate;

        TaskTeachHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Until this is called, row taps and toggleExpand have no effect.
     */
    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * Receives the new expanded state and the group index given at construction.
     */
    public interface OnExpandListener{
        void onExpandChanged(boolean expanded, int groupIndex);
    }
}
