/*
 * Lists Question entries with a one-based order badge and a title, and reports clicks with the
 * item and its zero-based row index. The badge background rotates through seven numbered
 * drawables. Its text shrinks as the number gains digits, while the badge stays 22 dp square.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Question;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.DpUtil;

public class MyWrongQuestionCategoryAdapter extends BaseListAdapter<Question, MyWrongQuestionCategoryAdapter.MyWrongQuestionCateryHolder> {


    public MyWrongQuestionCategoryAdapter(Context activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(final MyWrongQuestionCateryHolder holder, final int position) {
        // Row 0 uses bg_order_practice_0, row 6 uses _6 and row 7 wraps to _0; there is no special
        // first row here.
        int order = position % 7;
        int id = activity.getResources().getIdentifier("bg_order_practice_"+order, "drawable", activity.getPackageName());
        holder.tvOrder.setBackgroundResource(id);
        final Question item = items.get(position);
        // The number is one-based, so row 0 shows 1; concatenation keeps setText from treating it
        // as a resource id.
        holder.tvOrder.setText((position +1) +"");
        holder.tvTitle.setText(item.getName());
        // Sizes by digit count: 1 to 9 gets 11, 10 to 99 gets 10, and 100 and up gets 8, all in sp
        // because setTextSize defaults to that unit. Every branch rewrites the 22 dp square so
        // recycled holders stay consistent.
        if((position +1) < 10){
            holder.tvOrder.setTextSize(11);
            // The cast requires tvOrder's parent in the layout to be a LinearLayout, otherwise it
            // throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvOrder.getLayoutParams();
            layoutParams.width= DpUtil.dpToPx(activity,22);
            layoutParams.height= DpUtil.dpToPx(activity,22);
        } else if((position +1) >= 10 && (position +1) < 100){
            holder.tvOrder.setTextSize(10);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvOrder.getLayoutParams();
            layoutParams.width= DpUtil.dpToPx(activity,22);
            layoutParams.height= DpUtil.dpToPx(activity,22);
        } else {
            holder.tvOrder.setTextSize(8);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.tvOrder.getLayoutParams();
            layoutParams.width= DpUtil.dpToPx(activity,22);
            layoutParams.height= DpUtil.dpToPx(activity,22);
        }
        // 更新点击事件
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
    public MyWrongQuestionCateryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWrongQuestionCateryHolder(
                inflater.inflate(R.layout.college_item_my_wrong_question_category, parent, false)
        );
    }

    public static class MyWrongQuestionCateryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvOrder)
        TextView tvOrder;

        public MyWrongQuestionCateryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
