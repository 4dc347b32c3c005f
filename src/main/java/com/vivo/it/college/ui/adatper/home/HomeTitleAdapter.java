/*
 * Shows section header rows on the home screen, one per String in the inherited items list.
 * onBindViewHolder sets the title and decides from moreTextResId, showNew and count which extras
 * are visible. A row click reports the title and position to the inherited itemClickListener when
 * one is set. The constructors, and the setters before a bind, set these three values, and they
 * apply to all rows of the adapter.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class HomeTitleAdapter extends BaseListAdapter<String, HomeTitleAdapter.HomeTitleHolder> {

    /**
     * Text resource id for the "more" label; any value not above 0, including the default -1,
     * hides the label, arrow and new badge.
     */
    private int moreTextResId = -1;
    /**
     * Numeric text shown as a count; null hides the count view entirely.
     */
    private String count;
    private boolean showNew;

    public HomeTitleAdapter(Context context) {
        super(context);
        // The padding array gives only the top edge a 12 dp gap, converted to pixels for this
        // context.
        layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(context, 12.0F), 0, 0});
    }

    @Override
    public void onBindViewHolder(final HomeTitleHolder holder, int position) {
        holder.tvTitle.setText(items.get(position));
        // Visibility is set on both branches because holders are recycled and may carry the
        // previous row's state.
        if (moreTextResId > 0) {
            holder.tvMore.setVisibility(View.VISIBLE);
            // Made visible first, then the showNew check below decides whether it stays shown.
            holder.tvNew.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.tvMore.setText(moreTextResId);
            if (showNew) {
                holder.tvNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvNew.setVisibility(View.GONE);
            }
        } else {
            holder.tvMore.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
            holder.tvNew.setVisibility(View.GONE);
        }
        if (count != null) {
            holder.tvCount.setVisibility(View.VISIBLE);
            // The string must parse as an int, or NumberFormatException escapes the bind; "5"
            // shows "(5)" while "-1" leaves the view visible but empty.
            if (Integer.parseInt(count) >= 0) {
                holder.tvCount.setText("(" + count + ")");
            } else {
                holder.tvCount.setText("");
            }
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }

        // The listener captures the position at bind time, so it reports the row as it was when
        // last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public HomeTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTitleHolder(inflater.inflate(R.layout.college_item_home_title, parent, false));
    }

    /**
     * Only stores the value; rows show it the next time they are bound.
     */
    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Stored only; takes effect on the next bind of each row.
     */
    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    /**
     * Passing a resource id above 0 turns on the "more" label and arrow.
     */
    public HomeTitleAdapter(Context context, int moreTextResId) {
        this(context);
        this.moreTextResId = moreTextResId;
    }

    public HomeTitleAdapter(Context context, int moreTextResId, boolean showNew) {
        this(context, moreTextResId);
        this.showNew = showNew;
    }

    /**
     * Sets the count together with the "more" label; showNew stays false, so no new badge.
     */
    public HomeTitleAdapter(Context context, int moreTextResId, String count) {
        this(context);
        this.moreTextResId = moreTextResId;
        this.count = count;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the layout id as its single view type.
        return R.layout.college_item_home_title;
    }

    /**
     * Static holder; ButterKnife fills the annotated fields from the inflated row.
     */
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

        public HomeTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
