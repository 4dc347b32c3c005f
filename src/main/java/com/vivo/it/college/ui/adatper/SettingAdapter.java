/*
 * Feeds a list of SettingBean items into setting rows, each with a name, an optional left icon, a
 * divider, a new-badge and an arrow. The constructor fixes a padded layout helper.
 * onBindViewHolder reads the bean at the position and resets every changing view state on each
 * call, because RecyclerView reuses holders across positions. The divider indent depends on the
 * icon resolved earlier in the same bind, so those two steps must keep their order.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.SettingBean;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class SettingAdapter extends BaseListAdapter<SettingBean, SettingAdapter.SettingHolder> {

    public SettingAdapter(Context activity) {
        super(activity);
        // Only the second padding entry is non-zero, taken from DisplayMetricsUtil.dip2px(activity, 12); the other
        // three stay 0.
        layoutHelper = LayoutHelperFactory.createBlankHelperWithPadding(new int[]{0,
                DisplayMetricsUtil.dip2px(activity, 12), 0, 0});
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, int position) {
        SettingBean settingBean = items.get(position);
        holder.tvName.setText(settingBean.getName());
        Drawable drawable = null;
        // Only positive resource ids load an icon. setBounds is required because
        // setCompoundDrawables draws with the drawable's existing bounds.
        if (settingBean.getDrawableLeftId() > 0) {
            drawable = activity.getResources().getDrawable(settingBean.getDrawableLeftId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvName.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clearing matters when a recycled holder last showed a row with an icon.
            holder.tvName.setCompoundDrawables(null, null, null, null);
        }
        // A null listener from the bean removes the one left by an earlier bind.
        holder.itemView.setOnClickListener(settingBean.getOnClickListener());
        // The first row has no divider above it. Other rows must set VISIBLE again, since a
        // recycled holder may have been row 0.
        if (position == 0) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            // The divider is indented past the icon width plus DisplayMetricsUtil.dip2px(activity, 21); with no icon
            // the indent is 0.
            int margin = drawable != null ? drawable.getMinimumWidth() +
                    DisplayMetricsUtil.dip2px(activity, 21) : 0;
            // The cast needs vLine's parent to be a FrameLayout. Example: a 40 px wide icon and
            // dip2px(activity, 21) returning 63 give a left margin of 103.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder
                    .vLine.getLayoutParams();
            layoutParams.setMargins(margin, 0, 0, 0);
            holder.vLine.setVisibility(View.VISIBLE);
        }
        if (settingBean.getRedBubbleCount() > 0) {
            holder.tvNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }
    }


    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingHolder(inflater.inflate(R.layout.college_item_setting, parent, false));
    }


    public static class SettingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vLine)
        View vLine;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvNew)
        TextView tvNew;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;

        public SettingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
