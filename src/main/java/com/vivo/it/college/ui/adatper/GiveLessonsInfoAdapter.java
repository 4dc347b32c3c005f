/*
 * Renders teacher cards: avatar, name, a row of tag views, course count, a score with a star
 * rating, and a link to the teacher level rule page. On every bind it reads the stored user to
 * choose between two modes. When UserType.isAgent is false, the card shows at most one medal tag
 * from the level name and hides the rule link. Otherwise it shows one tag per star entry and shows
 * the link. Rows come from BaseListAdapter's items list. Every row uses the one item layout.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.content.Intent;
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
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.ui.activity.WebActivity;
import com.vivo.it.college.ui.widget.WarpLinearLayout;
import com.vivo.it.college.utils.HostConfig;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.PrefObjectStore;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

/**
 *  讲师信息
 */
public class GiveLessonsInfoAdapter extends BaseListAdapter<Teacher, GiveLessonsInfoAdapter.GiveLessonsInfoHolder> {

    public GiveLessonsInfoAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(GiveLessonsInfoHolder holder, int position) {
        Teacher teacher = items.get(position);
        // A null entry binds nothing, so a recycled holder keeps whatever the previous bind put in
        // its views.
        if (teacher!=null){
            ImageLoadUtils.displayAvatarWithPlaceholder(activity, holder.ivAvatar,
                    teacher.getPhotoUrlCircle(), R.drawable.college_ic_default_teacher);

            holder.tvName.setText(teacher.getUserName());
            // Tags are rebuilt on every bind. Clearing first stops a recycled holder from showing
            // the tags of an earlier teacher next to the new ones.
            holder.llTag.removeAllViews();
            // Only the call's effect is used; its return value is dropped before the static
            // getObject read below.
            PrefObjectStore.getInstance(activity.getApplicationContext(), "ShareprefrenceDefaultFile");
            User user = PrefObjectStore.getObject("SP_USER", User.class);
            // The same user value later decides whether tvRule is shown, so the tag style and the
            // rule link follow one mode.
            if (!UserType.isAgent(user)){
//                勋章处理
                if (!TextUtils.isEmpty(teacher.getTeacherLevelName())){
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_xunzhang);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first. Without this, the icon would have zero size
                    // and stay invisible.
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    TextView textView = new TextView(activity);
                    textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
                    // A plain setTextSize value is taken in sp, so the tag text is 9sp.
                    textView.setTextSize(9);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(teacher.getTeacherLevelName());
                    // Puts a 1dp gap, converted to pixels for this display, between the icon and
                    // the label.
                    textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 1));
                    textView.setCompoundDrawables(drawable,null,null,null);
                    textView.getMeasuredWidth();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                            , LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(layoutParams);
                    holder.llTag.addView(textView);
                }
            }else {
//                讲师等级信息
                for (int i = 0; i < teacher.getTeacherStarList().size(); i++) {
                    Teacher.TeacherStarListBean startBean = teacher.getTeacherStarList().get(i);
                    // Finds the icon by name at runtime; for example, a star value of 3 looks up
                    // drawable "ic_level_3". getIdentifier returns 0 when no such drawable exists,
                    // and then that entry adds no tag.
                    int resId = activity.getResources().getIdentifier("ic_level_" + startBean.getStar(),
                            "drawable", activity.getPackageName());
                    if (resId > 0) {
                        Drawable drawable = activity.getResources().getDrawable(resId);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        TextView textView = new TextView(activity);
                        textView.setTextColor(activity.getResources().getColor(R.color.college_c_f9b826));
                        textView.setTextSize(9);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(startBean.getTeacherTypeName());
                        textView.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 1));
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.getMeasuredWidth();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                                , LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The spacing margin depends on the list index, not on how many tags were
                        // added. If entry 0 had no icon, the first visible tag still gets the left
                        // margin.
                        if (i != 0) {
                            layoutParams.leftMargin = (int) (activity.getResources().getDimension(R.dimen.college_teacher_tags_padding));
                        } else {
                            layoutParams.leftMargin = 0;
                        }
                        textView.setLayoutParams(layoutParams);
                        holder.llTag.addView(textView);
                    }
                }
            }

            // Appending "" turns the value into a String. If the count is an int, passing it
            // directly would pick setText(int), which looks up a string resource by id.
            holder.tvTotalCount.setText(teacher.getCourseCount()+"");
            holder.tvScore.setText(teacher.getScore()+"");
            // The rating bar shows half the score. For example, a score of 9 gives a rating of
            // 4.5.
            holder.rbBar.setRating(teacher.getScore() / 2.0F);

            if (!UserType.isAgent(user)){
                holder.tvRule.setVisibility(View.GONE);
            }else {
                holder.tvRule.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the old one on each bind. It is set even when tvRule is
            // GONE. It opens WebActivity, passing the rule page under HostConfig's root URL as the
            // "WEB_URL" extra.
            holder.tvRule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("WEB_URL",HostConfig.getHostRootUrl() + "teacher-level-rule.html");
                    activity.startActivity(intent);
                }
            });

        }

    }

    @Override
    public GiveLessonsInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so layout params resolve, but does not attach the view;
        // RecyclerView attaches it itself.
        return new GiveLessonsInfoHolder(inflater.inflate(R.layout.college_item_give_lessons_info, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so every position reports the same single type.
        return R.layout.college_item_give_lessons_info;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from the item view. A missing view
     * makes construction fail.
     */
    public static class GiveLessonsInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.llTag)
        WarpLinearLayout llTag;
        @BindView(R.id.tvRule)
        TextView tvRule;
        @BindView(R.id.tvTotalCount)
        TextView tvTotalCount;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.llTeacherMsg)
        LinearLayout llTeacherMsg;

        public GiveLessonsInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
