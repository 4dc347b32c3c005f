/*
 * Shows recommended teachers as Course cards, each with a rounded cover, teacher name, description
 * and at most one type label. Taps are reported through the base adapter's item click listener.
 * RecyclerView's create and bind callbacks forward to createHolder, which inflates
 * item_teacher_recommend, and to bindHolder, which reads mData at the position.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.BaseRecyclerAdapter;
import com.vivo.it.college.utils.ImageLoadUtils;

/**
 * @Description :    讲师推荐
 */
public class TeacherRecommendAdapter extends BaseRecyclerAdapter<Course, RecyclerView.ViewHolder, TeacherRecommendAdapter.TeacherRecommendHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TeacherRecommendHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TeacherRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public TeacherRecommendHolder createHolder(ViewGroup parent, int viewType) {
        return new TeacherRecommendHolder(mInflater.inflate(R.layout.item_teacher_recommend, parent, false));
    }

    @Override
    public void bindHolder(TeacherRecommendHolder holder, final int position) {
        final Course course = mData.get(position);
        // Only the first item gets a 16dp left margin, converted to pixels for the display. Others
        // get 0 set explicitly, because a recycled holder may still carry the margin it had at
        // position 0.
        if(position == 0){
            ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).leftMargin = DisplayMetricsUtil.dip2px(mContext,16.0F);
        }else {
            ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).leftMargin = 0;
        }
        // The cover uses rounding argument 4, with the default teacher drawable as placeholder.
        ImageLoadUtils.displayImageRoundedWithPlaceholder(mContext, holder.ivConver, course.getCoverUrl(), 4, R.drawable.ic_default_teacher);
        holder.tvName.setText(course.getTeacherName());
        holder.tvDesc.setText(course.getDescription());

        // Type 10 puts the type name in tvOutLable and hides tvLabel. Type 2 puts it in tvLabel
        // and hides tvOutLable. Any other type hides both, so a row shows at most one label.
        if (course.getTeacherType() == 10) {
            holder.tvOutLable.setVisibility(View.VISIBLE);
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setText(course.getTeacherTypeName());
        } else if (course.getTeacherType() == 2) {
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvOutLable.setVisibility(View.GONE);
            holder.tvLabel.setText(course.getTeacherTypeName());
        } else {
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setVisibility(View.GONE);
        }

        // tvTag is hidden on every row.
        holder.tvTag.setVisibility(View.GONE);
        // Each bind replaces the previous listener with one that reports this course and the
        // position fixed at bind time. The null check lets rows be tapped when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(course,position);
                }
            }
        });

    }

    public static class TeacherRecommendHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        @BindView(R.id.tvTag)
        TextView tvTag;

        @BindView(R.id.tvLabel)
        TextView tvLabel;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvDesc)
        TextView tvDesc;

        @BindView(R.id.tvOutLable)
        TextView tvOutLable;

        public TeacherRecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
