/*
 * Shows a list of ISingleChoice items as plain name rows separated by a divider of height 1, and
 * reports taps to the adapter's item click listener. The constructor replaces the base layout
 * helper. onCreateViewHolder inflates the single-choice row. onBindViewHolder writes the name and
 * installs a fresh click listener tied to the bound position.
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
import com.vivo.it.college.bean.ISingleChoice;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class SingleChoiceAdapter<T extends ISingleChoice> extends BaseListAdapter<T, SingleChoiceAdapter.SingleChioceHolder>    {

    public SingleChoiceAdapter(Context activity) {
        super(activity);
        // The cast requires createBlankHelper to return a LinearLayoutHelper.
        LinearLayoutHelper linearLayoutHelper = (LinearLayoutHelper) LayoutHelperFactory.createBlankHelper();
        linearLayoutHelper.setDividerHeight(1);
        layoutHelper = linearLayoutHelper;
    }

    @Override
    public void onBindViewHolder(SingleChioceHolder holder, final int position) {
        // Only getName is needed to draw the row, so the item is held as ISingleChoice here.
        final ISingleChoice choice = this.items.get(position);
        holder.tvName.setText(choice.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no itemClickListener is set. The item passed is fetched
                // again from items, at the position captured when this row was bound.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public SingleChioceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SingleChioceHolder(inflater.inflate(R.layout.college_item_single_choice,
                parent, false));
    }



    public static class SingleChioceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        public SingleChioceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
