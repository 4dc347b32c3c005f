/*
 * Shows a list of strings with one selected row. The row at selectedPosition gets a selection icon
 * after its text, and every other row gets none. A tap stores the old selection in
 * lastSelectedPosition, selects the tapped row, reports the string and position to
 * itemClickListener if set, then rebinds the whole list so the icon moves.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class NearlyDaysAdapter extends BaseListAdapter<String, NearlyDaysAdapter.NearlyDaysHolder> {

    /**
     * Starts at 0, so the first row shows as selected until a tap or setSelectedPosition changes
     * it.
     */
    int selectedPosition = 0;
    int lastSelectedPosition;

    public NearlyDaysAdapter(Context activity) {
        super(activity);
        // Only the second padding entry is non-zero, set to DisplayMetricsUtil.dip2px(activity, 12).
        layoutHelper = LayoutHelperFactory.createBlankHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(activity, 12.0F), 0, 0});
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the icon moves when rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull final NearlyDaysHolder holder, final int position) {
        holder.tvTitle.setText(items.get(position));
        if (position == selectedPosition) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_expand_icon_selected);
            // setCompoundDrawables needs explicit bounds; both sides come from the drawable's
            // minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvTitle.setCompoundDrawables(null,null, drawable,null);
        } else {
            // Clearing is needed because a recycled holder may still carry the icon from a
            // previously selected row.
            holder.tvTitle.setCompoundDrawables(null,null,null,null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the listener runs, so a listener calling
                // getSelectedPosition already sees the tapped row.
                lastSelectedPosition = selectedPosition;
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(selectedPosition), position);
                }
                // Rebinding every row is what moves the icon: the old row loses it and the tapped
                // row gains it.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public NearlyDaysHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NearlyDaysHolder(inflater.inflate(R.layout.college_item_window_nearly_days, parent, false));
    }

    public static class NearlyDaysHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public NearlyDaysHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
