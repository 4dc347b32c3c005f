/*
 * Lays out course categories as a grid of shortcut tiles, each with an icon and a title-cased
 * name, and passes taps to the inherited itemClickListener with the category and its position. The
 * grid comes from LayoutHelperFactory.createSquareHelper(span) and is adjusted in the constructor
 * with side padding and no auto-expansion. The last tile gets a different placeholder icon from
 * the others.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class FastEnterAdapter extends BaseListAdapter<CourseCategory, FastEnterAdapter.FastEnterViewHolder> {

    public FastEnterAdapter(Context context, int span) {
        super(context);
        // The helper is cast to GridLayoutHelper below, so createSquareHelper must return one or the constructor
        // throws ClassCastException.
        layoutHelper = LayoutHelperFactory.createSquareHelper(span);
        ((GridLayoutHelper) layoutHelper).setPadding((int) context.getResources().getDimension(R.dimen.college_item_home_title_margin), 0,
                (int) context.getResources().getDimension(R.dimen.college_item_home_title_margin), 0);
        ((GridLayoutHelper) layoutHelper).setAutoExpand(false);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_fast_enter;
    }

    @Override
    public void onBindViewHolder(FastEnterViewHolder holder, int position) {
        final CourseCategory courseCategory = items.get(position);
        holder.title.setText(activity.toTitleCase(courseCategory.getName()));
        // Only the placeholder depends on position: with 8 categories, position 7 gets
        // college_icon_sort_all while positions 0 to 6 get college_ic_sort_default; the loaded
        // icon URL replaces either one.
        ImageLoadUtils.displayAvatarWithPlaceholder(activity, holder.icon, courseCategory.getIconUrl(),
                position == items.size() - 1 ? R.drawable.college_icon_sort_all : R.drawable.college_ic_sort_default);
        // The bubble is hidden on every bind, so no tile ever shows it.
        holder.redBubble.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited itemClickListener is called directly, so it has to be set before
                // any tile can be tapped; the position passed is the one this holder was bound
                // with.
                itemClickListener.onItemClick(courseCategory, position);
            }
        });

    }

    @Override
    public FastEnterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FastEnterViewHolder(inflater.inflate(R.layout.college_item_fast_enter, parent, false));
    }

    public static class FastEnterViewHolder extends RecyclerView.ViewHolder {
        TextView redBubble;
        SimpleDraweeView icon;
        TextView title;

        public FastEnterViewHolder(View itemView) {
            super(itemView);
            redBubble = itemView.findViewById(R.id.tvRedBubble);
            icon = itemView.findViewById(R.id.ivFastEnter);
            title = itemView.findViewById(R.id.tvFastEnter);
        }
    }
}
