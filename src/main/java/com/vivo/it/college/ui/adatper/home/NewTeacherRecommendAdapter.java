/*
 * Shows Course items as teacher-recommendation cards: avatar, title, teacher name, organization
 * and a level badge. onCreateViewHolder inflates the card, and onBindViewHolder fills it from
 * items at the given position. Taps are not handled here. They are forwarded, with the course and
 * its position, to the inherited itemClickListener when one is set.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.SpanUtils;

public class NewTeacherRecommendAdapter
        extends BaseListAdapter<Course, NewTeacherRecommendAdapter.NewTeacherRecommendHolder> {

    public NewTeacherRecommendAdapter(Context context) {
        super(context);
        // Assigns the inherited layoutHelper field the helper from createBlankHelper.
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public void onBindViewHolder(final NewTeacherRecommendHolder viewHolder, final int position) {
        final Course course = items.get(position);

        if (position == 0) {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 16.0F);
        } else {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 5.0F);
        }
        // Ends with 8dp before the first card and no margin before later ones; both branches set
        // it because rows are recycled.
        if (position == 0) {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 8.0F);
        } else {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = 0;
        }
        ImageLoadUtils.displayAvatarWithPlaceholder(activity, viewHolder.sdvAvatar, course.getCoverUrl(), R.drawable.college_ic_default_teacher);
        // Without a course type name the title is plain text; with one, courseSpan combines the
        // type name with the title.
        if (TextUtils.isEmpty(course.getCourseTypeName())) {
            viewHolder.tvTitle.setText(course.getCourseTitle());
        } else {
            viewHolder.tvTitle.setText(SpanUtils.courseSpan(course.getCourseTypeName(), course.getCourseTitle()));
        }
        viewHolder.tvPosition.setText(course.getBelongToOrg());
        viewHolder.tvName.setText(course.getTeacherName());
        // The badge drawable is looked up by name. For example, teacher level 3 looks for
        // college_ic_teacher_level3. getIdentifier returns 0 when no such drawable exists, and
        // then the icon is cleared.
        int resId = activity.getResources().getIdentifier("college_ic_teacher_level" + course.getTeacherLevel(), "drawable", activity.getPackageName());
        if (resId > 0) {
            Drawable drawable = activity.getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's own bounds, so they are sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvLevelTeacher.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clearing matters for recycled rows that showed another teacher's badge.
            viewHolder.tvLevelTeacher.setCompoundDrawables(null, null, null, null);
        }
        // The label is shown only with a non-empty level name, so a badge found above stays hidden
        // when the name is empty.
        if (!TextUtils.isEmpty(course.getTeacherLevelName())) {
            viewHolder.tvLevelTeacher.setVisibility(View.VISIBLE);
            viewHolder.tvLevelTeacher.setText(course.getTeacherLevelName());
        } else {
            viewHolder.tvLevelTeacher.setVisibility(View.GONE);
        }
        // Reports the course and position captured at bind time; nothing happens when no
        // itemClickListener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(course, position);
                }
            }
        });
    }

    @Override
    public NewTeacherRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.college_item_teacher_recommend_new, parent, false);
        return new NewTeacherRecommendHolder(view);
    }

    /**
     * Static nested holder; ButterKnife binds its five views in the constructor.
     */
    public static class NewTeacherRecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sdvAvatar)
        SimpleDraweeView sdvAvatar;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPosition)
        TextView tvPosition;
        @BindView(R.id.tvLevelTeacher)
        TextView tvLevelTeacher;

        public NewTeacherRecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
