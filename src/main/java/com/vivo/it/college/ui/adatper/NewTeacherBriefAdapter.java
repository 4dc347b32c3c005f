/*
 * Shows one TeacherBrief card per item: a rounded avatar, the name with a badge for teacherType 2,
 * the organization name, and a description line. Which text fills the description line depends on
 * descMode. Every bind also resets the card width from the item count. Cards react to taps only if
 * setClickable(true) was called before they were bound.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class NewTeacherBriefAdapter extends BaseListAdapter<TeacherBrief, NewTeacherBriefAdapter.NewTeacherBriefHolder> {

    /**
     * 1 shows the introduction. Any other value, including the default 0, shows the position name.
     */
    private int descMode;
    /**
     * Read only during binding. Rows that are already bound keep their listener state until they
     * are bound again.
     */
    private boolean clickable = false;
    public NewTeacherBriefAdapter(Context context) {
        super(context);
        this.layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public NewTeacherBriefHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewTeacherBriefHolder(inflater.inflate(R.layout.college_new_teacher_brief, parent, false));
    }


    @Override
    public void onBindViewHolder(NewTeacherBriefHolder holder, final int position) {
        // A single teacher fills the full width. With two or more, each card's width is
        // DisplayMetricsUtil.dip2px(activity, 300f).
        if(this.items.size()==1){
            // holder.itemView here is the holder's own field bound to R.id.item_view, which hides
            // ViewHolder.itemView. The width is therefore set on that view's existing layout
            // params.
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            holder.itemView.getLayoutParams().width = DisplayMetricsUtil.dip2px(activity,300f);
        }
        final TeacherBrief teacherBrief = this.items.get(position);
        // The avatar from getAvatarCirCle is loaded rounded, with the default teacher drawable as
        // the placeholder.
        ImageLoadUtils.displayImageRoundedWithPlaceholder(this.activity, holder.ivCover, teacherBrief.getAvatarCirCle(), 90, R.drawable.college_ic_default_teacher);
        // Only teacherType 2 gets the badge at the end of the name. Every other type clears the
        // compound drawables, so a recycled row does not keep the badge.
        if(teacherBrief.getTeacherType()==2){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_auth_teacher);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables uses each drawable's bounds as they are, unlike
            // setCompoundDrawablesWithIntrinsicBounds, which is why the bounds are set just above.
            holder.tvTeacher.setCompoundDrawables(null, null, drawable, null);
        }else{
            holder.tvTeacher.setCompoundDrawables(null, null, null, null);
        }
        holder.tvTeacher.setText(teacherBrief.getTeacherName());
        holder.tvPosition.setText(teacherBrief.getOrgName());
        if(descMode==1){
            holder.tvDesc.setText(teacherBrief.getIntroduction());
        }else{
            holder.tvDesc.setText(teacherBrief.getPositionName());
        }
        if(clickable){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item and the position captured when the row was bound.
                    itemClickListener.onItemClick(teacherBrief,position  );
                }
            });
        }
    }

    /**
     * Takes effect on the next bind.
     */
    public void setDescMode(int descMode){
        this.descMode = descMode;
    }

    /**
     * Takes effect on the next bind.
     */
    public void setClickable(boolean clickable){
        this.clickable = clickable;
    }

    public static class NewTeacherBriefHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdvAvatar)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvName)
        TextView tvTeacher;
        @BindView(R.id.tvPostion)
        TextView tvPosition;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        /**
         * This field hides the inherited ViewHolder.itemView. Code in this adapter that reads
         * holder.itemView gets the view bound to R.id.item_view.
         */
        @BindView(R.id.item_view)
        View itemView;

        public NewTeacherBriefHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
