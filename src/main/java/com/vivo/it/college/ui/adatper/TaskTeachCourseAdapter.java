/*
 * Lists TaskTeach.TasksBean courses with name, recommended finish date and a status label.
 * Additions go to a private cachedItems buffer, not to the displayed items: addItems, addItem and
 * clear2 change only the buffer, and rows change only when refreshData copies the buffer into
 * items. clearItems empties what is shown but keeps the buffer, so a later refreshData restores
 * it. A row tap hands the item and its position to the inherited itemClickListener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TaskTeach;
import com.vivo.it.college.utils.ScheduleFormatter;

import java.util.ArrayList;
import java.util.List;

public class TaskTeachCourseAdapter extends BaseListAdapter<TaskTeach.TasksBean, TaskTeachCourseAdapter.TaskTeachHolder> {
    private List<TaskTeach.TasksBean> cachedItems = new ArrayList<>();
    /**
     * Stored and returned by getItemType only; the view type is always the course layout.
     */
    int itemType;

    public TaskTeachCourseAdapter(Context context, int itemType) {
        super(context);
        layoutHelper = new LinearLayoutHelper();
        this.itemType = itemType;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_task_teach_course;
    }

    @Override
    public TaskTeachHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskTeachHolder(inflater.inflate(R.layout.college_item_task_teach_course, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskTeachHolder holder, int position) {
        holder.tvName.setText(items.get(position).getName());
        // The date pattern has no zero padding, so single-digit months and days print as one
        // digit.
        holder.tvTime.setText(activity.getString(R.string.college_complete_end_time)
                + ScheduleFormatter.formatDateWithPattern(items.get(position).getRecommendFinishTime(), "yyyy-M-d"));
        // isComplete 0 means in progress; otherwise isConfirm decides. For example isComplete 1
        // with isConfirm 0 shows the waiting label, and isConfirm 1 shows completed.
        if(items.get(position).getIsComplete() == 0){
            //进行中
            holder.tvStatus.setText(R.string.college_task_teach_ing);
        }else {
            if(items.get(position).getIsConfirm() == 0){
                //待确认
                holder.tvStatus.setText(R.string.college_task_teach_wait);
            }else {
                //已完成
                holder.tvStatus.setText(R.string.college_task_teach_complete);
            }
        }
        holder.itemView.setOnClickListener(view -> onCourseClick(position, view));
    }

    /**
     * Overrides the base method so incoming items are only buffered; nothing is shown until
     * refreshData.
     */
    @Override
    public void addItems(List<TaskTeach.TasksBean> tasksBeans) {
        cachedItems.addAll(tasksBeans);
    }

    public void clear2() {
        cachedItems.clear();
    }

    public void addItem(TaskTeach.TasksBean bean){
        cachedItems.add(bean);
    }

    /**
     * Replaces the shown items with the whole buffer; no notify call is made here, so the caller
     * must refresh the view afterwards.
     */
    public void refreshData(){
        items.clear();
        items.addAll(cachedItems);
    }

    public int getItemType() {
        return itemType;
    }

    public void  clearItems(){
        items.clear();
    }

    private void onCourseClick(int pos, View view){
        // Requires itemClickListener to be set before any row is tapped.
        itemClickListener.onItemClick(items.get(pos), pos);
    }

    static class TaskTeachHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;


        TaskTeachHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
