/*
 * Lists IBottomSheetPartShadow items as rows with a title and an optional subtitle. Each text is
 * styled from the item's own style resource or from a default. A row tap passes the item to the
 * inherited item click listener and then redraws every row.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.IBottomSheetPartShadow;

public class BottomSheetPartShadowAdapter<T extends IBottomSheetPartShadow> extends BaseListAdapter<T, BottomSheetPartShadowAdapter.BottonSheetPartShadowHolder> {

    public BottomSheetPartShadowAdapter(Context activity) {
        super(activity);

    }

    @Override
    public void onBindViewHolder(final BottonSheetPartShadowHolder holder, final int position) {
        final T t = items.get(position);
        holder.tvTitle.setText(t.getName());

        holder.tvTitle.setVisibility(View.VISIBLE);
        // A style id above zero is applied as a text appearance; zero or negative falls back to
        // text_black_15sp, so rebinding a recycled row always resets the title style.
        if (t.getNameStyle()>0) {
            holder.tvTitle.setTextAppearance(activity,t.getNameStyle());
        } else {
            holder.tvTitle.setTextAppearance(activity,R.style.text_black_15sp);
        }

        // The subtitle is hidden when it is null or empty. Visibility is set on both branches, so
        // a recycled row never keeps the previous item's subtitle.
        if (TextUtils.isEmpty(t.getSubTitle())) {
            holder.tvSubTItle.setVisibility(View.GONE);
        } else {
            holder.tvSubTItle.setVisibility(View.VISIBLE);
            holder.tvSubTItle.setText(t.getSubTitle());


            if (t.getSubTItleStyle()>0) {
                holder.tvSubTItle.setTextAppearance(activity,t.getSubTItleStyle());

            } else {
                holder.tvSubTItle.setTextAppearance(activity,R.style.text_black_13sp);

            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) itemClickListener.onItemClick(items.get(position), position);

                // Rebinds all rows after the listener runs, so any change it made to the items
                // appears.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public BottonSheetPartShadowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottonSheetPartShadowHolder(inflater.inflate(R.layout.college_item_bottom_sheet_window_nearly_days, parent, false));
    }

    public static class BottonSheetPartShadowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSubTItle)
        TextView tvSubTItle;

        public BottonSheetPartShadowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
