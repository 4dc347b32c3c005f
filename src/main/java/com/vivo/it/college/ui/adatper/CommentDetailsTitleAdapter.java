/*
 * Shows title strings as small grey rows: 13sp text in #989FAD inside a 36dp tall container. The
 * rows sit in a frame layout from LayoutHelperFactory with 12dp as the second of four padding
 * values. Each constructor ends in the one-argument form, which sets that layout helper. Row taps
 * go to the inherited item click listener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class CommentDetailsTitleAdapter extends BaseListAdapter<String, CommentDetailsTitleAdapter.CommentDetailsTitleHolder> {


    public CommentDetailsTitleAdapter(Context activity) {
        super(activity);
        this.layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(activity, 12.0F), 0, 0});
    }

    public CommentDetailsTitleAdapter(Context activity, int i) {
        this(activity);
    }

    public CommentDetailsTitleAdapter(Context activity, int i, boolean flag) {
        this(activity, i);
    }


    @Override
    public void onBindViewHolder(final CommentDetailsTitleHolder holder, final int position) {
        // Color, size and height are set on each bind, so recycled rows keep this look whatever
        // the layout file declares.
        holder.tvTitle.setText(items.get(position));
        holder.tvTitle.setTextColor(Color.parseColor("#989FAD"));
        // setTextSize with one argument takes scaled pixels, so the 13 follows the user's font
        // scale.
        holder.tvTitle.setTextSize(13);
        ((View)holder.tvTitle.getParent()).getLayoutParams().height = DisplayMetricsUtil.dip2px(activity, 36.0F);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) itemClickListener.onItemClick(items.get(0), position);
            }
        });
    }

    @Override
    public CommentDetailsTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentDetailsTitleHolder(inflater.inflate(R.layout.college_item_comment_details_title, parent, false));
    }

    public static class CommentDetailsTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public CommentDetailsTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * onCreateViewHolder ignores viewType, so the id returned here only labels the row type; the
     * inflated layout is always college_item_comment_details_title.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_home_title;
    }
}
