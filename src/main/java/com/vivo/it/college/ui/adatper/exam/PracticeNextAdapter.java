/*
 * Shows one floating view, placed by a FloatLayoutHelper, that sends an empty string and its row
 * index to itemClickListener when tapped. On each bind, the flipped flag from setFlipped decides
 * whether the view animates to 180 degrees of rotation or back to 0. A new flag value shows only
 * after a rebind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class PracticeNextAdapter extends BaseListAdapter<String, PracticeNextAdapter.PracticeNextHolder> {

    boolean flipped;

    public PracticeNextAdapter(Context activity) {
        super(activity);
        com.alibaba.android.vlayout.layout.FloatLayoutHelper gridLayoutHelper = new
                com.alibaba.android.vlayout.layout.FloatLayoutHelper();
        gridLayoutHelper.setAlignType(3);
        // The default location uses 10 dp in pixels and three times that value, both from one
        // density conversion.
        int px = DisplayMetricsUtil.dip2px(activity, 10);
        gridLayoutHelper.setDefaultLocation( px, px * 3);
        layoutHelper = gridLayoutHelper;
    }

    @Override
    public void onBindViewHolder(final PracticeNextHolder holder, final int position) {
        if(flipped){
            // setRotationY clears any Y-axis turn, while animate().rotation turns the view in its
            // own plane about the Z axis.
            holder.itemView.setRotationY(0);
            holder.itemView.animate().rotation(180);
        } else {
            // animate() starts from the current rotation, so a holder left at 180 turns back to 0
            // rather than jumping.
            holder.itemView.animate().rotation(0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick("", position);
                }
            }
        });
    }

    @Override
    public PracticeNextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PracticeNextHolder(
                inflater.inflate(R.layout.college_item_practice_next, parent, false)
        );
    }

    public static class PracticeNextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPracticeNext)
        ImageView ivPracticeNext;

        public PracticeNextHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
