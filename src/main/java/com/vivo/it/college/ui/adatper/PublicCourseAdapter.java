/*
 * Builds the rows of a timeline-style list of public courses for a RecyclerView, using the items,
 * activity, inflater and item-click listener inherited from BaseListAdapter. onCreateViewHolder
 * inflates one row layout, and PublicCourseHolder binds its views through ButterKnife.
 * onBindViewHolder then fills every view from the PublicCourseDetail at that position and resets
 * each one on both branches, so a recycled row keeps nothing from its previous course. The
 * showExpiredStatus flag, fixed at construction, decides whether the expired label can appear at
 * all.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.DrawableClickListener;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.SpanUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicCourseAdapter extends BaseListAdapter<PublicCourseDetail, PublicCourseAdapter.PublicCourseHolder> {

    /**
     * Set only in the constructor; when false, every row hides tvStatus and gets the 12dp bottom
     * padding whatever the course's sign-up or task states are.
     */
    private boolean showExpiredStatus;

    public PublicCourseAdapter(Context context, boolean showExpiredStatus) {
        super(context);
        this.showExpiredStatus = showExpiredStatus;
    }

    @Override
    public void onBindViewHolder(PublicCourseHolder holder, final int position) {
        final PublicCourseDetail course = items.get(position);
        // Time and date both come from the same teachTime value, formatted by DateFormatUtils2
        // once as a time and once as month, day and weekday.
        holder.tvTime.setText(DateFormatUtils2.formatTime(activity, course.getTeachTime()));
        holder.tvDate.setText(DateFormatUtils2.formatMonthDayWeekday(activity, course.getTeachTime()));
        // 课程系列：1--vcan课程，2--大咖分享
        if (course.getCourseSeries() == 1) {
            // Series codes 1 to 8 each prefix the title with an icon span; 4 and 6 use the same
            // drawable, and any other code shows the bare title.
            holder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_vcan, course.getTitle()));
        } else if (course.getCourseSeries() == 2) {
            holder.tvTitle
                .setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_dalao, course.getTitle()));
        } else if (course.getCourseSeries() == 3) { //大课堂公开课
            holder.tvTitle
                    .setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_big_class, course.getTitle()));
        } else if (course.getCourseSeries() == 4) {//一点课程
            holder.tvTitle
                    .setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_cousetype_a_little, course.getTitle()));
        } else if (course.getCourseSeries() == 5) {
            holder.tvTitle.setText(
                SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_app_hall,
                    course.getTitle()));
        } else if (course.getCourseSeries() == 6) {
            holder.tvTitle
                    .setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_cousetype_a_little, course.getTitle()));
        } else if (course.getCourseSeries() == 8) {//部门公开课
            holder.tvTitle
                    .setText(SpanUtils.iconSpan(activity, R.drawable.college_deparment_public_course, course.getTitle()));
        } else if (course.getCourseSeries() == 7) {//片区公开课图标
            holder.tvTitle
                    .setText(SpanUtils.iconSpan(activity, R.drawable.college_area_public_course, course.getTitle()));
        } else {
            holder.tvTitle.setText(course.getTitle());
        }
        // 若关联的是线上课，在课程名后需要加一个icon
        if (course.getRelativeCourseId() == null) {
            // Clearing is needed because compound drawables stay on a recycled TextView; without
            // it, a course with no related course would keep an icon set for an earlier row.
            holder.tvTitle.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_public_course_online);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvTitle
                .setCompoundDrawables(null, null, drawable, null);
            // 设置图片于文字的间隔
            holder.tvTitle.setCompoundDrawablePadding(DisplayMetricsUtil.dip2px(activity, 5f));
        }
        // Example with the flag on: isSignUp 1, isSignIn 1, signOutStatus 1, taskStatus 2 and
        // wjStatus 1 match no condition, so the label is hidden. Setting wjStatus to 2, or any of
        // the first three to 0, shows it.
        if (showExpiredStatus) {
            // 根据状态判断
            if (course.getIsSignUp() == 0 || course.getIsSignIn() == 0 || course.getSignOutStatus() == 0
                || (course.getTaskStatus() == 2 && course.getWjStatus() == 2)) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(R.string.college_public_course_expired);
                // Only the bottom padding changes, to 0 when the label shows and to 12dp
                // otherwise; left, top and right are read back from the view so the layout's own
                // values survive.
                holder.llPublicCourse.setPadding(holder.llPublicCourse.getPaddingLeft(), holder.llPublicCourse.getPaddingTop(),
                    holder.llPublicCourse.getPaddingRight(), 0);
            } else {
                holder.tvStatus.setVisibility(View.GONE);
                holder.llPublicCourse.setPadding(holder.llPublicCourse.getPaddingLeft(), holder.llPublicCourse.getPaddingTop(),
                    holder.llPublicCourse.getPaddingRight(), DisplayMetricsUtil.dip2px(activity, 12f));
            }
        } else {
            holder.tvStatus.setVisibility(View.GONE);
            holder.llPublicCourse.setPadding(holder.llPublicCourse.getPaddingLeft(), holder.llPublicCourse.getPaddingTop(),
                holder.llPublicCourse.getPaddingRight(), DisplayMetricsUtil.dip2px(activity, 12f));
        }
        List<TeacherBrief> teachers = course.getTeacherList();
        // With a null or empty teacher list, the avatar and name are cleared.
        if (teachers != null && teachers.size() > 0) {
            // Only the first teacher's avatar and name are used, with college_bg_cover_course as
            // the placeholder image.
            ImageLoadUtils.displayAvatarWithPlaceholder(activity, holder.ivAvatar,
                teachers.get(0).getAvatar(), R.drawable.college_bg_cover_course);
            // With more than one teacher, the count goes in as a string next to the first name.
            // For example, three teachers give the multi-teacher text with the first name and "3".
            if (teachers.size() > 1) {
                holder.tvName.setText(activity
                    .getString(R.string.college_course_public_teacher_multi, activity.getString(R.string.college_teacher), teachers.get(0).getTeacherName(), "" + teachers.size()));
            } else {
                holder.tvName.setText(activity
                    .getString(R.string.college_course_public_teacher, activity.getString(R.string.college_teacher), teachers.get(0).getTeacherName()));
            }
        } else {
            // Both are reset because the holder may be recycled from a row that had a teacher.
            holder.ivAvatar.setImageURI((String) null);
            holder.tvName.setText("");
        }
        List<TeachingPlace> location = course.getPlaceList();
        // With a null or empty place list, the location text is cleared.
        if (location != null && location.size() > 0) {
            // Places are split by getIsOnScene: a value of exactly 1 goes to the live list and any
            // other value to the online list, each keeping the source order.
            List<String> liveAreaList = new ArrayList<>();
            List<String> onlineAreaList = new ArrayList<>();
            for (TeachingPlace teachingPlace : location) {
                // 判断是否是现场课
                if (teachingPlace.getIsOnScene() == 1) {
                    liveAreaList.add(teachingPlace.getArea());
                } else {
                    onlineAreaList.add(teachingPlace.getArea());
                }
            }
            // Example: places A (on scene), B (online) and C (on scene) give the live text with
            // "A、C", then "，", then the online text with "B". The separator is added only when
            // both parts are present.
            StringBuffer locationStr = new StringBuffer();
            if (liveAreaList.size() > 0) {
                String live = TextUtils.join("、", liveAreaList);
                locationStr.append(activity.getString(R.string.college_course_public_live, live));
            }
            if (onlineAreaList.size() > 0) {
                String online = TextUtils.join("、", onlineAreaList);
                if (liveAreaList.size() > 0) {
                    locationStr.append("，");
                }
                locationStr.append(activity.getString(R.string.college_course_public_online, online));
            }
            holder.tvState.setText(locationStr);
        } else {
            holder.tvState.setText("");
        }
        // The first row hides its top connector. The last row hides its bottom connector unless it
        // is also the first, so a one-item list keeps its bottom line. With three items, row 0
        // hides the top line and row 2 hides the bottom line; INVISIBLE keeps the space the line
        // takes up.
        if (position == 0) {
            holder.tvTopLine.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTopLine.setVisibility(View.VISIBLE);
        }
        if (position == items.size() - 1 && position != 0) {
            holder.tvBottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.tvBottomLine.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind and captures this bind's course and position;
        // nothing is reported when no item-click listener is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(course, position);
                }
            }
        });

        // The callback, invoked through DrawableClickListener on the title view, puts the related
        // course id under "courseId" and hands it, with the related course type, to
        // CourseDetailLauncher.
        new DrawableClickListener(holder.tvTitle,
            new DrawableClickListener.DrawableClickCallback() {
                @Override public void onDrawableClick(View view, Drawable drawable) {
                    // 跳转到课程详情
                    Bundle bundle = new Bundle();
                    bundle.putLong("courseId", course.getRelativeCourseId());
                    int relativeCourseType = course.getRelativeCourseType();
                    CourseDetailLauncher.openCourseDetail(activity, bundle, relativeCourseType);
                }
            });
    }

    @Override
    public PublicCourseHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent lets the row root's layout parameters apply. The view type argument is ignored,
        // so every row uses this one layout.
        View view = inflater.inflate(R.layout.college_item_public_course, viewGroup, false);
        return new PublicCourseHolder(view);
    }

    /**
     * The fields are package-private so the same-package binding class can assign them;
     * ButterKnife.bind in the constructor fills all thirteen before the adapter gets the holder.
     */
    public static class PublicCourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.rlLeft)
        RelativeLayout rlLeft;
        @BindView(R.id.tvTopLine)
        TextView tvTopLine;
        @BindView(R.id.tvDot)
        TextView tvDot;
        @BindView(R.id.rlTimeline)
        RelativeLayout rlTimeline;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.tvBottomLine)
        TextView tvBottomLine;
        @BindView(R.id.llPublicCourse)
        LinearLayout llPublicCourse;

        public PublicCourseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
