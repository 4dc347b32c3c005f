/*
 * Shows Teacher records as detail rows. Each row has a photo, name, rating bar with score,
 * organisation, introduction, course count, most recent teaching date, teaching hours, an optional
 * level badge and a tag flow. onBindViewHolder fills the basic fields and then calls
 * bindExtraInfo, which builds the badge and fills the remaining fields. Every position reports the
 * same view type, and onCreateViewHolder always inflates the one detail layout.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.WarpLinearLayout;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.PrefObjectStore;
import com.vivo.it.college.utils.RatingUtil;
import com.vivo.it.college.utils.TagLayoutHelper;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class TeacherInfoAdapter extends BaseListAdapter<Teacher, TeacherInfoAdapter.TeacherInfoHoder> {

    public TeacherInfoAdapter(Context context , boolean addHeader) {
        super(context);
        // Sets the inherited layoutHelper to a frame helper built by LayoutHelperFactory.
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(TeacherInfoHoder tg, int position) {
        final Teacher teacher = items.get(position);
        ImageLoadUtils.displayImageRoundedWithPlaceholder(activity, tg.ivAvatar, teacher.getPhotoUrl(), 4,
            R.drawable.college_ic_default_teacher);
        tg.tvName.setText(teacher.getUserName());
        // RatingUtil fills both the rating bar and the score text from the single score value.
        RatingUtil.bindScore(activity, tg.rbBar, tg.tvScore, teacher.getScore());
        tg.tvPostion.setText(teacher.getBelongToOrg());
        tg.tvDesc.setText(teacher.getIntroduction());
        // bindExtraInfo adds at most one badge view to llTag. Emptying the container first stops
        // badges from building up when a holder is reused for another teacher.
        tg.llTag.removeAllViews();
        bindExtraInfo(tg, teacher);
    }

    @Override
    public TeacherInfoHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeacherInfoHoder(inflater.inflate(R.layout.college_item_teacher_details, parent, false));
    }


    /**
     * Subclasses can override this to change how the date, hours, badge and tags are bound.
     */
    protected void bindExtraInfo(TeacherInfoHoder tg, Teacher teacher) {
        // getInstance opens the named preference file before the static getObject call below reads
        // from it, so this order has to be kept.
        PrefObjectStore.getInstance(activity.getApplicationContext(),
            "ShareprefrenceDefaultFile");
        User user = PrefObjectStore.getObject("SP_USER", User.class);
        // When there is no recent teaching time, the placeholder string is shown instead of a
        // formatted date.
        if(teacher.getRecentTeachTime() == null){
            tg.tvRecentlyDate.setText(activity.getString(R.string.college_empty_todo));
        } else {
            tg.tvRecentlyDate.setText(
                DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd),
                    teacher.getRecentTeachTime()));
        }
        tg.tvTotalCount.setText("" + teacher.getCourseCount());
        // The duration is divided by 3600 and formatted to 2 places; for example, 5400 gives 1.5
        // before formatting. A zero or negative duration shows a bare "0".
        if(teacher.getTeachDuration() > 0){
            tg.tvRecentlyDuringTime.setText(activity.getString(R.string.college_many_hours,NumberFormatUtil.formatWithPrecision(
                    teacher.getTeachDuration() * 1.0 / 3600 , 2)));
        }else {
            tg.tvRecentlyDuringTime.setText("0");
        }
        // A badge is added only when the level name is non-empty and a drawable named after the
        // level exists. The name follows the same pattern as in TeacherCenterAdapter, for example
        // college_ic_teacher_level2.
        if(!TextUtils.isEmpty(teacher.getTeacherLevelName())){
            String imageResource = "college_ic_teacher_level"+teacher.getTeacherLevel();
            int resID = activity.getResources().getIdentifier(imageResource, "drawable", activity.getPackageName());
            if(resID > 0){
                Drawable drawable = activity.getResources().getDrawable(resID);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                // The badge is a fresh TextView for each bind. It uses 9sp coloured text, centred,
                // with the level icon on its left and 1dp of padding between icon and text.
                TextView textView = new TextView(activity);
                textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
                textView.setTextSize(9);
                textView.setGravity(Gravity.CENTER);
                textView.setText(teacher.getTeacherLevelName());
                textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity,1));
                textView.setCompoundDrawables(drawable,null,null,null);
                int width = textView.getMeasuredWidth();
                // Wrap-content LinearLayout params keep the badge at its natural size inside
                // llTag.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                tg.llTag.addView(textView);
            }
        }
        TagLayoutHelper.setTags(activity,tg.flowTagLayout,teacher.getTagList());
        // The divider is made visible on every bind.
        tg.vLine.setVisibility(View.VISIBLE);
    }

    public void setHeaderEnabled(boolean headerEnabled) {
    }

    @Override
    public int getItemViewType(int position) {
        // 所有item的type都一样
        return R.layout.college_item_teacher_details;
    }

    /**
     * Holds the detail row's views. ButterKnife assigns these fields when the holder is
     * constructed.
     */
    public static class TeacherInfoHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.tvPostion)
        TextView tvPostion;
        @BindView(R.id.llTag)
        WarpLinearLayout llTag;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvTotalCount)
        TextView tvTotalCount;
        @BindView(R.id.tvRecentlyDate)
        TextView tvRecentlyDate;
        @BindView(R.id.llTeacherMsg)
        LinearLayout llTeacherMsg;
        @BindView(R.id.vLine)
        View vLine;
        @BindView(R.id.llTerminalTag)
        LinearLayout llTerminalTag;
        @BindView(R.id.tvRecentlyDuringTime)
        TextView tvRecentlyDuringTime;
        @BindView(R.id.flowTagLayout)
        FlowTagLayout flowTagLayout;

        public TeacherInfoHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
