/*
 * Renders section titles, one row for each string in BaseListAdapter's list, using the home title
 * layout and a layout helper built with 12 dp of top padding. Each bind sets the title in a fixed
 * normal grey style at 13 sp with a 45 dp row height. It shows or hides the more label, arrow and
 * new badge based on moreLabelId and showNewBadge. It also shows countText in parentheses when
 * that is non-null.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class ProjectDetailsTitleAdapter extends BaseListAdapter<String, ProjectDetailsTitleAdapter.HomeTitleHolder> {
    /**
     * String resource id for the more label. Any value at or below zero, including the default
     * View.NO_ID, hides the more label, the arrow and the new badge.
     */
    private int moreLabelId = View.NO_ID;
    private boolean showNewBadge;
    /**
     * Shown as "(text)" in tvCount when set; null hides tvCount.
     */
    private String countText;

    public ProjectDetailsTitleAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(context, 12), 0, 0});
    }

    @Override
    public void onBindViewHolder(HomeTitleHolder holder, final int position) {
        String title = items.get(position);
        holder.tvTitle.setText(title);
        if (moreLabelId <= 0) {
            holder.tvMore.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
            holder.tvNew.setVisibility(View.GONE);
        } else {
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.tvMore.setText(moreLabelId);
            if (showNewBadge) {
                holder.tvNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvNew.setVisibility(View.GONE);
            }
        }
        // Style, size, height and colour are reset on every bind, so a recycled row never keeps
        // earlier settings.
        holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.tvTitle.setTextSize(13);
        holder.itemView.getLayoutParams().height = DisplayMetricsUtil.dip2px(activity, 45);
        holder.tvTitle.setTextColor(activity.getResources().getColor(R.color.college_grey));

        if (countText != null) {
            holder.tvCount.setVisibility(View.VISIBLE);
            holder.tvCount.setText("(" + countText + ")");
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(0), position);
                }
            }
        });
    }

    @Override
    public HomeTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.college_item_home_title, parent, false);
        return new HomeTitleHolder(view);
    }

    /**
     * The layout id is the view type, so all rows share one type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_home_title;
    }

    public static class HomeTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMore)
        TextView tvMore;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvNew)
        TextView tvNew;
        @BindView(R.id.ivRight)
        ImageView ivRight;

        public HomeTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
