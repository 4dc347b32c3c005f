/*
 * Lays out QuestionPic items as a grid of square thumbnails, each loaded from the item's file URL.
 * Taps are forwarded to the item click listener with the tapped item and its position. The
 * constructor configures the grid helper once, and onBindViewHolder loads the image and sets the
 * tap handler for each row.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.application.LearningApp;
import com.vivo.it.college.bean.QuestionPic;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.OnItemClickListener;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

/**
 * 考试题目的多图适配器
 */

public class ExamMultiPicAdapter extends BaseListAdapter<QuestionPic, ExamMultiPicAdapter.ExamMultiPicHolder> {
    public ExamMultiPicAdapter(Context context) {
        super(context);
        // The grid uses three spans, 8dp gaps in both directions and a 15dp bottom margin. The
        // helper's aspect ratio of 3 is overridden for each item in onBindViewHolder.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3, 3);

        layoutHelper.setHGap(DisplayMetricsUtil.dip2px(LearningApp.getInstance().getApplicationContext(), 8));
        layoutHelper.setVGap(DisplayMetricsUtil.dip2px(LearningApp.getInstance().getApplicationContext(), 8));
        layoutHelper.setAspectRatio(3f);
        layoutHelper.setAutoExpand(false);
        layoutHelper.setMarginBottom(DisplayMetricsUtil.dip2px(context, 15));

        this.layoutHelper = layoutHelper;
    }

    private void onPicClick(int position, View view) {
        // The listener is copied to a local so the null check and the call use the same reference.
        // With no listener set, the tap is ignored.
        OnItemClickListener<QuestionPic> listener = itemClickListener;
        if (listener != null) {
            listener.onItemClick(items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExamMultiPicHolder holder, final int position) {
        // The drawee and the vlayout item params both get ratio 1, so each cell is square whatever
        // ratio the helper has.
        holder.ivConver.setAspectRatio(1);
        ImageLoadUtils.displayImage(activity, holder.ivConver, items.get(position).getFileUrl());
        ((VirtualLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).mAspectRatio = 1;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used to pick the item passed to the
                // listener.
                onPicClick(position, v);
            }
        });
    }

    @NonNull
    @Override
    public ExamMultiPicHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ExamMultiPicHolder(inflater.inflate(R.layout.college_item_exam_multi_pic, viewGroup, false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_exam_multi_pic;
    }

    public static class ExamMultiPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        public ExamMultiPicHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
