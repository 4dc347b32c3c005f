/*
 * Binds one teacher row: photo, name with a badge for type 2, organization, introduction, two
 * course counts, and icons for the two star levels. Row clicks go to itemClickListener. It reuses
 * TeacherCenterAdapter's holder but inflates its own layout. Holders are recycled, so each bind
 * clears what an earlier teacher left behind, namely the badge drawable and the star icon views.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.utils.ImageLoadUtils;

public class TerminalTeacherCenterAdapter extends TeacherCenterAdapter {
    public TerminalTeacherCenterAdapter(Context context) {
        super(context);
    }

    private ImageView createIconView(String name) {
        ImageView imageView = new ImageView(activity);
        // getIdentifier returns 0 when no drawable has that name, and the view is then returned
        // with no background.
        int resId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        if (resId > 0){
            imageView.setBackgroundResource(resId);
        }
        return imageView;
    }

    @Override
    public void onBindViewHolder(final TeacherCenterHolder holder, final int position) {
        final Teacher teacher = items.get(position);
        // Loads the photo with a rounding value of 4 and the default teacher drawable as
        // placeholder.
        ImageLoadUtils.displayImageRoundedWithPlaceholder(activity, holder.ivConver, teacher.getPhotoUrl(), 4, R.drawable.college_ic_default_teacher);
        if (teacher.getTeacherType() == 2){
            Drawable badge = activity.getResources().getDrawable(R.drawable.college_ic_auth_teacher);
            // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds
            // are first set to its minimum size.
            badge.setBounds(0, 0, badge.getMinimumWidth(), badge.getMinimumHeight());
            holder.tvName.setCompoundDrawables(null, null, badge, null);
        }else {
            // Clears any badge left from an earlier bind of this holder.
            holder.tvName.setCompoundDrawables(null, null, null, null);
        }
        holder.tvName.setText(teacher.getUserName());
        holder.tvPostion.setText(teacher.getBelongToOrg());
        holder.tvDesc.setText(teacher.getIntroduction());

        // Every branch below ends with the tag row and both label views hidden. Label text is set
        // only for types 10 and 2.
        holder.llTag.setVisibility(View.GONE);
        if (teacher.getTeacherType() == 10){
            //外聘教师
            holder.tvOutLable.setVisibility(View.GONE);
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setText(teacher.getTeacherTypeName());
        }else if (teacher.getTeacherType() == 2){
            //认证讲师
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setVisibility(View.GONE);
            holder.tvLabel.setText(teacher.getTeacherTypeName());
        }else {
            //普通讲师
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setVisibility(View.GONE);
        }

        holder.tvClassCount.setText(activity.getString(R.string.college_course_count,"" + teacher.getAvailableCourseCount()));
        holder.tvGiveLessonsCount.setText(activity.getString(R.string.college_available_course_count,""+ teacher.getCourseCount()));

        // Walks backwards so that removing a child does not shift the children still to be
        // visited. Only ImageView children are removed; other views in llOther stay.
        for (int i = holder.llOther.getChildCount() - 1; i >= 0; i--) {
            if (holder.llOther.getChildAt(i) instanceof ImageView) {
                ImageView view = (ImageView)holder.llOther.getChildAt(i);
                holder.llOther.removeView(view);
            }
        }
        if (teacher.getStar() > 0){
            // Levels above 5 are capped, so a star of 7 looks up ic_auth_nation_5.
            ImageView imageView = createIconView("ic_auth_nation_" + (teacher.getStar() > 5 ? 5:teacher.getStar()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            holder.llOther.addView(imageView, 0);
        }
        if (teacher.getStarLevel2() > 0){
            ImageView imageView = createIconView("ic_auth_area_" + (teacher.getStarLevel2() > 5 ? 5:teacher.getStarLevel2()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            // Puts the area icon right after the nation icon, or at index 0 when there is no
            // nation icon, so both icons stay ahead of the other children.
            holder.llOther.addView(imageView, teacher.getStar() > 0 ? 1:0);
        }
        // teacher and position are captured at bind time, so a click reports the item as it was
        // when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(teacher, position);
                }
            }
        });
    }

    @Override
    public TeacherCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherCenterHolder(inflater.inflate(R.layout.college_item_terminal_teacher_center,parent,false));
    }
}
