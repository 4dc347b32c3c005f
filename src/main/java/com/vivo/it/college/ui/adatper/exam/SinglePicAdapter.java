/*
 * Shows each QuestionPic as one image row under a vlayout SingleLayoutHelper, loading the picture
 * from its file URL and forwarding taps to the inherited item click listener. ExamPagerAdapter
 * uses it for a question or option with exactly one picture and sets its left padding.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.QuestionPic;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class SinglePicAdapter extends BaseListAdapter<QuestionPic, SinglePicAdapter.SinglePicHolder> {

    public SinglePicAdapter(Context context) {
        super(context);
        // The helper is a SingleLayoutHelper created here. ExamPagerAdapter casts getHelper() of this adapter to it
        // and relies on that.
        layoutHelper = new SingleLayoutHelper();
        ((SingleLayoutHelper) layoutHelper).setMarginBottom(DisplayMetricsUtil.dip2px(context, 15.0F));
    }


    @Override
    public void onBindViewHolder(SinglePicHolder holder, final int position) {
        ImageLoadUtils.displayImage(activity, holder.ivConver, items.get(position).getFileUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item and position captured at bind time; nothing happens without a
                // listener.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public SinglePicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SinglePicHolder(inflater.inflate(R.layout.college_item_single_pic, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout id as the view type, the key under which ExamPagerAdapter's page pool
        // keeps up to ten spare views.
        return R.layout.college_item_single_pic;
    }

    public static class SinglePicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        public SinglePicHolder(View itemView) {
            super(itemView);
            // Fills ivConver through SinglePicAdapter$SinglePicHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
