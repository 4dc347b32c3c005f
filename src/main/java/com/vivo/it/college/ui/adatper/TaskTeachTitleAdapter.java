/*
 * Shows a list of title strings, one text row each. Like the course adapter, titles go first into
 * the private cachedTitles buffer through addItems, addTitle and clear2, and only refreshData
 * copies them into the displayed items. clearTitles empties the shown rows but keeps the buffer.
 * Two constructors choose the layout helper: a plain linear helper, or a frame helper with
 * padding.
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
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskTeachTitleAdapter extends BaseListAdapter<String, TaskTeachTitleAdapter.TaskTeachHolder> {
    private List<String> cachedTitles = new ArrayList<>();
    int itemType;

    public TaskTeachTitleAdapter(Context context, int itemType) {
        super(context);
        layoutHelper = new LinearLayoutHelper();
        this.itemType = itemType;
    }

    /**
     * The boolean argument is never read; it only selects this overload.
     */
    public TaskTeachTitleAdapter(Context context, int itemType, boolean noInnerNormalHeader) {
        super(context);
        // Only the second of the four padding values is nonzero: 12dp converted to pixels for the
        // device's screen density.
        layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(
                new int[]{0, DisplayMetricsUtil.dip2px(context, 12.0F), 0, 0});
        this.itemType = itemType;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_task_teach_title;
    }

    @Override
    public TaskTeachHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskTeachHolder(inflater.inflate(R.layout.college_item_task_teach_title, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskTeachHolder holder, int position) {
        // Each item is the title string itself.
        holder.tvStatus.setText(items.get(position));
    }



    /**
     * Overrides the base method so titles are only buffered; rows change only when refreshData
     * runs.
     */
    @Override
    public void addItems(List<String> titles) {
        cachedTitles.addAll(titles);
    }

    public void clear2() {
        cachedTitles.clear();
    }

    public void addTitle(String title){
        cachedTitles.add(title);
    }

    /**
     * Copies the whole buffer into items; calling it twice without clear2 shows the same titles,
     * not duplicates, because items is cleared first.
     */
    public void refreshData(){
        items.clear();
        items.addAll(cachedTitles);
    }

    public int getItemType() {
        return itemType;
    }

    public void clearTitles(){
        items.clear();
    }

    static class TaskTeachHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        TaskTeachHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
