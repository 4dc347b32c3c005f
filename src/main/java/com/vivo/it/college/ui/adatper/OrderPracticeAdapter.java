/*
 * Shows ordered practice groups, one row for each map in BaseListAdapter's list; each map gives
 * the group's bounds under FLAG_START and FLAG_END. A row shows its 1-based order number on one of
 * seven backgrounds used in turn, the question range and the number of questions. A tap hands the
 * map and position to itemClickListener if one is set.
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

import java.util.Map;

public class OrderPracticeAdapter extends BaseListAdapter<Map<String,Integer>, OrderPracticeAdapter.OrderPracticeHolder> {

    public OrderPracticeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(OrderPracticeHolder holder, final int position) {
        // Backgrounds cycle through college_bg_order_practice_0 to _6, looked up by name, so
        // position 9 uses _2.
        int index = position % 7;
        holder.tvOrder.setBackgroundResource(activity.getResources().getIdentifier("college_bg_order_practice_"+index,"drawable",activity.getPackageName()));
        final Map<String,Integer> item = items.get(position);
        // Both keys must be present: a missing one unboxes null and throws NullPointerException.
        int start = item.get("FLAG_START");
        int end = item.get("FLAG_END");
        holder.tvOrder.setText(position+1+"");
        // start is exclusive and end inclusive: start 20 and end 40 show 21-40 with a count of 20.
        holder.tvTitle.setText((start+1)+"-"+end);
        holder.tvCount.setText((end-start)+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public OrderPracticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.college_item_order_practice, parent, false);
        return new OrderPracticeHolder(view);
    }

    public static class OrderPracticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvOrder)
        TextView tvOrder;

        public OrderPracticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
