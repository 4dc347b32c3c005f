/*
 * Lists WrongQuestion entries as rows with an order badge, a name and a question count, and
 * reports a click with the item and its row index. Row 0 gets its own badge drawable and a 10 dp
 * bottom margin, and later rows cycle through numbered badge drawables.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.WrongQuestion;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class MyWrongQuestionAdapter extends BaseListAdapter<WrongQuestion, MyWrongQuestionAdapter.MyWrongQuestionHolder> {


    public MyWrongQuestionAdapter(Context activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(final MyWrongQuestionHolder holder, final int position) {
        if(position == 0){
            holder.tvOrder.setBackgroundResource(R.drawable.college_ic_wrong_question_all);
        } else {
            // Row 1 maps to bg_order_practice_0, row 7 to _6 and row 8 back to _0, so the cycle of
            // seven starts right after row 0.
            int order = (position - 1) % 7;
            int id = this.activity.getResources().getIdentifier("bg_order_practice_" + order,
                    "drawable", this.activity.getPackageName());
            holder.tvOrder.setBackgroundResource(id);
        }
        // Both branches set margins because holders are recycled; without the reset, a holder that
        // once showed row 0 would keep its 10 dp gap.
        if(position == 0){
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(0,0,0, DisplayMetricsUtil.dip2px(this.activity,10));
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).setMargins(0,0,0,0);
        }
        final WrongQuestion item = items.get(position);
        // The badge shows the raw row index, so row 0 reads 0 and row 3 reads 3.
        holder.tvOrder.setText(position+"");
        holder.tvTitle.setText(item.getName());
        // Concatenation makes a String, since setText with an int would look up a string resource.
        holder.tvCount.setText(item.getQuestionCount()+"");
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
    public MyWrongQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWrongQuestionHolder(
                inflater.inflate(R.layout.college_item_order_practice, parent, false)
        );
    }

    public static class MyWrongQuestionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvCount)
        TextView tvCount;

        @BindView(R.id.tvOrder)
        TextView tvOrder;

        public MyWrongQuestionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
