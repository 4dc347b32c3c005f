/*
 * Adapts TeacherInfoAdapter to the terminal layout. bindExtraInfo hides the base tag row and fills
 * llTerminalTag with generated views: one icon tag for each star level above zero, then a text tag
 * for teacher types 1, 2 and 10. It then shows or hides the teaching summary depending on compact.
 * createIconTag and createTextTag build these views in code and resolve icon names to drawables at
 * run time. setHeaderEnabled is overridden to set compact, which the next bind reads.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class TerminalTeacherInfoAdapter extends TeacherInfoAdapter {
    /**
     * Own copy of the compact flag. bindExtraInfo reads it and setHeaderEnabled overwrites it.
     */
    boolean compact;
    public TerminalTeacherInfoAdapter(Context context, boolean compact) {
        super(context, compact);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        this.compact = compact;
    }

    private TextView createTextTag(String tag, String iconName) {
        // Stays 0 when iconName is empty or no drawable matches, which selects the plain padded
        // tag.
        int resId = 0;
        if (!TextUtils.isEmpty(iconName)) {
            resId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
        }
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
        textView.setGravity(Gravity.CENTER);
        // The size is in sp, the default unit of setTextSize(float).
        textView.setTextSize(8);
        textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
        if (resId > 0) {
            textView.setPadding(0, 0, 10, 0);
            Drawable drawable1 = activity.getResources().getDrawable(resId);
            // Sets the bounds by hand because setCompoundDrawables uses the drawable's existing
            // bounds.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            textView.setCompoundDrawables(drawable1, null, null, null);
            textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 3));
        }else{
            textView.setPadding(5,5,5,5);
        }
        textView.setText(tag);
        textView.setBackgroundResource(R.drawable.college_bg_terminal_teacher_tag);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top and bottom margins are 10 dp, converted to pixels for the screen density.
        layoutParams.topMargin = DisplayMetricsUtil.dip2px(activity, 10);
        layoutParams.bottomMargin = DisplayMetricsUtil.dip2px(activity, 10);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private View createIconTag(String label, String iconName){
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        int resId = 0;
        if (!TextUtils.isEmpty(iconName)) {
            resId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
        }
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(9);
        textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
        if (resId > 0){
            Drawable drawable = activity.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The drawable is measured but never attached to the text. The left padding leaves 5
            // px plus the icon's width free, and the separate ImageView added below sits in that
            // space.
            textView.setPadding(5 + drawable.getMinimumWidth(), 5, 5, 5);
            textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 3));
        }else{
            // Without an icon, the text gets no left padding.
            textView.setPadding(0,5,5,5);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayMetricsUtil.dip2px(activity, 4);
        layoutParams.bottomMargin = DisplayMetricsUtil.dip2px(activity, 4);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        layoutParams.rightMargin = DisplayMetricsUtil.dip2px(activity, 5);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(resId);
        RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Offsets the icon 5 px from the container's left edge, inside the gap left by the text
        // view's padding.
        layoutParamsImg.leftMargin = 5;
        imageView.setLayoutParams(layoutParamsImg);
        textView.setText(label);
        textView.setBackgroundResource(R.drawable.college_bg_terminal_teacher_tag);

        relativeLayout.addView(textView);
        // Added after the text, so RelativeLayout draws the icon on top of the text view's
        // background.
        relativeLayout.addView(imageView);
        return relativeLayout;

}
    @Override
    public void setHeaderEnabled(boolean enabled) {
        // Does not call the parent; it only sets compact, so enabling the header hides the
        // teaching summary on the next bind.
        compact = enabled;
    }

    @Override
    protected void bindExtraInfo(TeacherInfoHoder holder, Teacher teacher) {
        holder.llTag.setVisibility(View.GONE);
        holder.llTerminalTag.setVisibility(View.VISIBLE);
        //添加标签
        if (teacher.getStar() > 0){
            // Icon tags come first, nation before area. Levels above 5 use the level-5 icon, so a
            // star of 8 selects ic_auth_nation_5.
            View tagView = createIconTag(activity.getString(R.string.college_nation), "ic_auth_nation_" + (teacher.getStar() > 5 ? 5 : teacher.getStar()));
            holder.llTerminalTag.addView(tagView);
        }
        if (teacher.getStarLevel2() > 0){
            View tagView = createIconTag(activity.getString(R.string.college_area), "ic_auth_area_" + (teacher.getStarLevel2() > 5 ?5:teacher.getStarLevel2()));
            holder.llTerminalTag.addView(tagView);
        }
        // Type 2 is the only type whose text tag carries an icon. Types other than 1, 2 and 10 add
        // no text tag.
        if (teacher.getTeacherType() == 1){
            //普通讲师
            TextView textView = createTextTag(activity.getString(R.string.college_normal_teacher),null);
            holder.llTerminalTag.addView(textView);
        }else if (teacher.getTeacherType() == 2){
            //认证讲师
            TextView textView = createTextTag(activity.getString(R.string.college_auth_teacher),"ic_auth_teacher");
            holder.llTerminalTag.addView(textView);
        }else if (teacher.getTeacherType() == 10){
            //外聘讲师
            TextView textView = createTextTag(activity.getString(R.string.college_out_teacher),null);
            holder.llTerminalTag.addView(textView);
        }

        // compact hides the recent-teaching date, the total count and the divider line. Otherwise
        // the date shows "--" when no recent teaching time is set.
        if (compact){
            holder.llTeacherMsg.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.GONE);
        }else{
            holder.llTeacherMsg.setVisibility(View.VISIBLE);
            if (teacher.getRecentTeachTime() == null) {
                holder.tvRecentlyDate.setText("--");
            } else {
                // Formats the stored millisecond time with the pattern from
                // college_date_format_yyMMdd.
                holder.tvRecentlyDate.setText(DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd), teacher.getRecentTeachTime()));
            }
            holder.tvTotalCount.setText(teacher.getCourseCount() + "");
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }
}
