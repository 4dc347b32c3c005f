/*
 * Shows plain strings as title rows, each item's text going straight into one TextView. The
 * constructor gives the section a frame layout helper with padding built from a four-entry array.
 * The rows then follow the usual steps: inflate the row, bind its view by annotation, and fill it
 * from the item at the position.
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

public class WriteHomeWorkTitleAdapter extends BaseListAdapter<String, WriteHomeWorkTitleAdapter.WriteHomeWorkTitleHolder> {

    public WriteHomeWorkTitleAdapter(Context context) {
        super(context);
        // Only the second entry is non-zero: 12 dp passed through dip2px with this context, so it
        // scales with screen density.
        int[] padding = {0, DisplayMetricsUtil.dip2px(context, 12.0F), 0, 0};
        layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(padding);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_write_home_work_title;
    }

    @Override
    public void onBindViewHolder(final WriteHomeWorkTitleHolder holder, int position) {
        // The item string itself is the title; no bean object is involved.
        holder.tvTitle.setText(items.get(position));
    }

    @Override
    public WriteHomeWorkTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        return new WriteHomeWorkTitleHolder(inflater.inflate(R.layout.college_item_write_home_work_title, parent, false));
    }


    public static class WriteHomeWorkTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public WriteHomeWorkTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
