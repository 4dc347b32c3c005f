/*
 * Shows attachment names as rows, each with a text label and a tappable icon, in a frame layout
 * from LayoutHelperFactory with 12dp as the second of four padding values. Tapping the icon, not
 * the whole row, hands the name and its position to the inherited item click listener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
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

public class AttachmentTopAdapter extends BaseListAdapter<String, AttachmentTopAdapter.AttachmentTopHolder> {


    public AttachmentTopAdapter(Context activity) {
        super(activity);

        this.layoutHelper = LayoutHelperFactory.createFrameHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(activity, 12.0F), 0, 0});
    }

    @Override
    public void onBindViewHolder(final AttachmentTopHolder holder, final int position) {
        holder.tvName.setText(items.get(position));
        // The name is read from items again at click time, using the position captured when the
        // row was bound.
        holder.ivAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) itemClickListener.onItemClick(items.get(position), position);
            }
        });
    }

    @Override
    public AttachmentTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttachmentTopHolder(inflater.inflate(R.layout.college_item_attachment_top, parent, false));
    }

    public static class AttachmentTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivAttachment)
        ImageView ivAttachment;

        public AttachmentTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Returns the layout id as the single view type for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_attachment_top;
    }

}
