/*
 * Lists TeacherBrief entries as cards that show an avatar, name, certification badge,
 * organisation, position and introduction. RecyclerView's callbacks forward to createHolder, which
 * inflates item_teacher_brief, and to bindHolder, which reads the entry from mData by position.
 * Two setters choose the avatar style and whether rows report clicks. Only rows bound after a
 * setter call pick up the change.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.utils.AppUtils;
import com.vivo.it.college.utils.ImageLoadUtils;

/**
 * @description 讲师简介
 */
public class TeacherBriefAdapter extends BaseRecyclerAdapter<TeacherBrief, RecyclerView.ViewHolder, TeacherBriefAdapter.TeacherBriefHolder> {

    private boolean showDecoration = false;
    /**
     * bindHolder attaches a row click listener only while this is true.
     */
    private boolean clickable = false;
    private boolean circleAvatar;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning only TeacherBriefHolder.
        bindHolder((TeacherBriefHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TeacherBriefAdapter(Context context) {
        super(context);
        mAppValue = AppUtils.getAppValue();
    }

    public void setCircleAvatar(boolean circleAvatar) {
        this.circleAvatar = circleAvatar;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public TeacherBriefHolder createHolder(ViewGroup parent, int viewType) {
        return new TeacherBriefHolder(mInflater.inflate(R.layout.item_teacher_brief, parent, false));
    }

    @Override
    public void bindHolder(TeacherBriefHolder holder, final int position) {

        final TeacherBrief teacherBrief = mData.get(position);

        // True uses displayAvatar with getAvatar(). False uses a rounded image from
        // getAvatarCirCle(), with rounding argument 90 and the default teacher drawable as
        // placeholder.
        if (circleAvatar) {
            ImageLoadUtils.displayAvatar(mContext, holder.ivCover, teacherBrief.getAvatar());
        } else {
            ImageLoadUtils.displayImageRoundedWithPlaceholder(mContext, holder.ivCover, teacherBrief.getAvatarCirCle(), 90, R.drawable.ic_default_teacher);
        }
        holder.tvTeacher.setText(teacherBrief.getTeacherName());

        // teacher type 2 shows the certification badge
        holder.ivCertification.setVisibility(2 == teacherBrief.getTeacherType() ? View.VISIBLE : View.GONE);
        // A null or empty organisation name hides tvOrg, so a recycled row never keeps the
        // organisation of an earlier entry.
        if (!TextUtils.isEmpty(teacherBrief.getOrgName())) {
            holder.tvOrg.setText(teacherBrief.getOrgName());
            holder.tvOrg.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrg.setVisibility(View.GONE);
        }
        // Position text is set for every entry, and this method never changes tvPosition's
        // visibility.
        holder.tvPosition.setText(teacherBrief.getPositionName());

        if (!TextUtils.isEmpty(teacherBrief.getIntroduction())) {
            holder.tvIntroduction.setVisibility(View.VISIBLE);
            holder.tvIntroduction.setText(teacherBrief.getIntroduction());
        } else {
            holder.tvIntroduction.setVisibility(View.GONE);
        }
        // With showDecoration at its initial false, every row hides item_decoration.
        holder.itemDecoration.setVisibility(this.showDecoration ? View.VISIBLE : View.GONE);
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bound entry and the position captured at bind time.
                    // mOnItemClickListener is called without a null check, so a listener must be
                    // set before clicks are enabled.
                    mOnItemClickListener.onItemClick(teacherBrief, position);
                }
            });
        }

    }

    public static class TeacherBriefHolder extends RecyclerView.ViewHolder {

        /**
         * Hides the inherited ViewHolder.itemView. Wherever the holder's static type is
         * TeacherBriefHolder, holder.itemView means the item_view view, and that view gets the
         * click listener.
         */
        @BindView(R.id.item_view)
        View itemView;

        @BindView(R.id.iv_Cover)
        SimpleDraweeView ivCover;

        @BindView(R.id.tv_teacher)
        TextView tvTeacher;

        @BindView(R.id.iv_certification)
        ImageView ivCertification;

        @BindView(R.id.tv_org)
        TextView tvOrg;

        @BindView(R.id.tv_position)
        TextView tvPosition;

        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;

        @BindView(R.id.item_decoration)
        View itemDecoration;

        public TeacherBriefHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
