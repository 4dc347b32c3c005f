/*
 * Renders each String item as a section title row, with an optional "more" label, an optional
 * count in parentheses and an optional click listener for the whole row. The one-argument
 * constructor leaves all three unset, so "more" and the count are hidden and taps do nothing; the
 * four-argument constructor supplies them, and they apply to every row alike. Views come from
 * SubHomeTitleHolder, bound through Butter Knife.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class SubHomeTitleAdapter extends BaseListAdapter<String, SubHomeTitleAdapter.SubHomeTitleHolder> {
    /**
     * -1 means no "more" label; any negative value hides tvMore in onBindViewHolder.
     */
    private int moreTextRes = -1;
    private View.OnClickListener clickListener;
    private String countText;

    public SubHomeTitleAdapter(Context context) {
        super(context);
        this.layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(new int[]{0, 0, 0, 0});
    }

    public SubHomeTitleAdapter(Context context, @StringRes int moreTextRes, String countText, View.OnClickListener clickListener) {
        this(context);
        this.moreTextRes = moreTextRes;
        this.clickListener = clickListener;
        this.countText = countText;
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_sub_home_title;
    }

    @Override
    public void onBindViewHolder(SubHomeTitleHolder holder, int position) {
        holder.tvTitle.setText(items.get(position));
        // Visibility is changed only in the hiding branch; since moreTextRes is fixed for the
        // adapter, every row takes the same branch.
        if (moreTextRes < 0) {
            holder.tvMore.setVisibility(View.GONE);
        } else {
            holder.tvMore.setText(moreTextRes);
        }
        if (countText != null) {
            holder.tvCount.setVisibility(View.VISIBLE);
            // A countText of "12" is shown as "(12)"; null hides the count view.
            holder.tvCount.setText("(" + countText + ")");
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }
        // With the one-argument constructor, clickListener is null and this passes null.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public SubHomeTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubHomeTitleHolder(inflater.inflate(R.layout.college_item_sub_home_title, parent, false));
    }

    public static class SubHomeTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMore)
        TextView tvMore;
        @BindView(R.id.tvCount)
        TextView tvCount;

        public SubHomeTitleHolder(View itemView) {
            super(itemView);
            // Binding fills the three @BindView fields through the generated ViewBinding class;
            // the returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
