/*
 * Fills a list of blank spacer rows whose heights come from the adapter's Integer items, in dp.
 * Each bind resizes the row's view, so one layout serves every gap size. Rows stack through a
 * LinearLayoutHelper.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.vivo.it.college.R;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class IntervalAdapter extends BaseListAdapter<Integer,IntervalAdapter.EmptyViewHolder> {

    public IntervalAdapter(Context activity) {
        super(activity);
        layoutHelper=new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        // Reuses the view's current layout params. The inflated layout must give the view params,
        // or the height assignment throws.
        ViewGroup.LayoutParams layoutParams=holder.view.getLayoutParams();
        // The Integer goes through DisplayMetricsUtil.a before it becomes the height. A null item throws when it
        // is unboxed.
        layoutParams.height=DisplayMetricsUtil.dip2px(activity, items.get(position).intValue());
        // Setting the params again makes the view request a new layout with the changed height.
        // For example, an item of 10 on a 3x density screen gives 30 px.
        holder.view.setLayoutParams(layoutParams);
    }



    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmptyViewHolder(inflater.inflate(R.layout.college_item_empty, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_empty;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view)
        View view;

        EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
