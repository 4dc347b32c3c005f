/*
 * Renders section title rows above the give-lesson calendar, one String per row, each placed in
 * tvTitle. onCreateViewHolder inflates the header layout, and the holder binds its two views. A
 * tap reports the row's string and position to itemClickListener when a listener is set.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class GiveLessonsCalendarTitleAdapter extends BaseListAdapter<String, GiveLessonsCalendarTitleAdapter.GiveLessonsCalendarTitleHolder> {


    public GiveLessonsCalendarTitleAdapter(Context context) {
        super(context);
        // A frame helper with a 12dp value in the second of its four padding slots.
        layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(context, 12.0F), 0, 0});
    }

    @Override
    public GiveLessonsCalendarTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiveLessonsCalendarTitleHolder(inflater.inflate(R.layout.college_item_givelessons_title, parent, false));
    }

    @Override
    public void onBindViewHolder(GiveLessonsCalendarTitleHolder holder, final int position) {
        holder.tvTitle.setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the header layout id as their single view type.
        return R.layout.college_item_givelessons_title;
    }

    public static class GiveLessonsCalendarTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvMore)
        TextView tvMore;

        public GiveLessonsCalendarTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
