/*
 * Lists items implementing IPartShadow as titled rows with an optional left icon, and marks one
 * row, chosen by position, with a right-hand icon. The selected position changes through
 * setSelectedPosition or when a row is tapped. A tap stores the position, notifies the listener,
 * then redraws all rows so the icon moves.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.IPartShadow;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class LearningPartShadowAdapter<T extends IPartShadow> extends BaseListAdapter<T, LearningPartShadowAdapter.LearningPartShadowHolder> {
    /**
     * Starts at 0, so the first item counts as selected before any tap; null leaves every row
     * unmarked.
     */
    Integer selectedPosition = 0;

    public LearningPartShadowAdapter(Context activity) {
        super(activity);
    }

    public Integer getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        // Returns null for an empty list; otherwise selectedPosition must be a valid index of
        // items.
        if (items.size() == 0) {
            return null;
        }
        return items.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(LearningPartShadowHolder holder, final int position) {
        IPartShadow shadow = items.get(position);
        holder.tvTitle.setText(shadow.getName());
        Drawable leftDrawable = null;
        // A left drawable id of 0 means no icon; the padding is then reset to 0 dp so a recycled
        // row keeps no 10 dp gap.
        if (shadow.getLeftDrawable() != 0) {
            leftDrawable = activity.getResources().getDrawable(shadow.getLeftDrawable());
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum size.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            holder.tvTitle.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 10.0F));
        } else {
            holder.tvTitle.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 0.0F));
        }
        // The null check comes first because comparing the int position with a null Integer would
        // throw on unboxing.
        if (selectedPosition != null && position == selectedPosition) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_expand_icon_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvTitle.setCompoundDrawables(leftDrawable, null, drawable, null);
        } else {
            holder.tvTitle.setCompoundDrawables(leftDrawable, null, null, null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the listener runs, so getSelectedItem already returns the tapped
                // item inside the callback.
                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public LearningPartShadowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LearningPartShadowHolder(inflater.inflate(R.layout.college_item_window_nearly_days, parent, false));
    }

    /**
     * Does not redraw rows; call notifyDataSetChanged afterwards to move the selected icon.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class LearningPartShadowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public LearningPartShadowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
