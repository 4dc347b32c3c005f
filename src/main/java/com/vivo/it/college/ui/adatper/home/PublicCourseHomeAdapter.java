/*
 * Shows Course items as public-course cards whose title carries either a series icon or a colored
 * type label, and opens the matching screen on tap. onBindViewHolder reads the course at the
 * position from items and styles the title by type and series. It then fills either the schedule
 * line or the replay line and installs a click listener that calls openCourse. openCourse routes
 * by course type: type 101 goes to NewProjectDetailsActivity, all others to CourseDetailLauncher.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.activity.NewProjectDetailsActivity;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

public class PublicCourseHomeAdapter
        extends BaseListAdapter<Course, PublicCourseHomeAdapter.PublicCourseHomeHolder> {

    public PublicCourseHomeAdapter(Context context) {
        super(context);
        // Assigns the inherited layoutHelper field the helper from createBlankHelper.
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    private void openCourse(Course course) {
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", course.getCourseId());
        // Launch type stays 1 unless the course is type 102, which also adds its training node id
        // and uses type 2.
        int type = 1;
        if (course.getType() == 102) {
            bundle.putLong("trainingNodeId", course.getTrainingNodeId());
            type = 2;
        }
        // Type 101 opens the project details screen with the training project id under FLAG_INDEX
        // and PROJECT_STATE 1, and the courseId already in the bundle goes along. Example: type
        // 102 skips this branch and opens course detail with type 2.
        if (course.getType() == 101) {
            bundle.putLong("FLAG_INDEX", course.getTrainingProjectId());
            bundle.putInt("PROJECT_STATE", 1);
            ActivityLauncher.startActivityInPackage(activity, NewProjectDetailsActivity.class, bundle);
        } else {
            CourseDetailLauncher.openCourseDetail(activity, bundle, type);
        }
    }

    @Override
    public void onBindViewHolder(final PublicCourseHomeHolder viewHolder, int position) {

        // Both branches set the margin because rows are recycled: 16dp before the first card, 5dp
        // before later ones.
        if (position == 0) {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 16.0F);
        } else {
            ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = com.wuxiaolong.androidutils.library.DisplayMetricsUtil.dip2px(activity, 5.0F);
        }
        final Course course = items.get(position);

        // Type 1 courses get an icon for their series. Series 4 and 6 share one icon, 7 and 8 each
        // have their own, and any series outside 1 to 8 leaves the title plain.
        if (course.getType() == 1) {
            if (course.getCourseSeries() == 1) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_vcan, course.getCourseTitle()));
            } else if (course.getCourseSeries() == 2) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_dalao, course.getCourseTitle()));
            } else if (course.getCourseSeries() == 3) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_big_class, course.getCourseTitle()));
            } else if (course.getCourseSeries() == 4) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_cousetype_a_little, course.getCourseTitle()));
            } else if (course.getCourseSeries() == 5) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_course_type_app_hall, course.getCourseTitle()));
            } else if (course.getCourseSeries() == 6) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_ic_cousetype_a_little, course.getCourseTitle()));
            }  else if (course.getCourseSeries() == 8) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_deparment_public_course, course.getCourseTitle()));
            } else if (course.getCourseSeries() == 7) {
                viewHolder.tvTitle.setText(SpanUtils.iconSpan(activity, R.drawable.college_area_public_course, course.getCourseTitle()));
            } else {
                viewHolder.tvTitle.setText(course.getCourseTitle());
            }
        } else {
            // Other types get a colored type label: purple for type 101, green otherwise. The
            // offline-course string replaces an empty course type name.
            String color = "";
            if (course.getType() == 101) {
                color = "#9246e1";
            } else {
                color = "#31d188";
            }
            String text = "";
            if (TextUtils.isEmpty(course.getCourseTypeName())) {
                text = activity.getString(R.string.college_offline_course);
            } else {
                text = course.getCourseTypeName();
            }
            viewHolder.tvTitle.setText(SpanUtils.coloredCourseSpan(color, text, course.getCourseTitle()));
        }

        // A relative course id of 0 shows the schedule: start and end times, taken as epoch
        // milliseconds by Date, become a date range with minutes, and the place gets the location
        // icon. Otherwise the date is hidden and the row shows the replay text and icon.
        if (course.getRelativeCourseId() == 0) {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setText(TimeUtils.formatDateRangeWithMinutes(activity, new Date(course.getStartTime()), new Date(course.getEndTime())));
            viewHolder.tvPlace.setText(course.getAppPlace());
            viewHolder.ivIcon.setBackgroundResource(R.drawable.college_ic_course_location);
        } else {
            viewHolder.tvDate.setVisibility(View.GONE);
            viewHolder.tvPlace.setText(R.string.college_reply);
            viewHolder.ivIcon.setBackgroundResource(R.drawable.ic_replay);
        }
        // Captures the bound course, so a recycled row opens the course it was bound to last.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(course);
            }
        });

    }

    @Override
    public PublicCourseHomeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.college_item_public_course_home, viewGroup, false);
        return new PublicCourseHomeHolder(view);
    }

    public static class PublicCourseHomeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvPlace)
        TextView tvPlace;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        /**
         * Static nested holder; ButterKnife fills its four views from itemView on construction.
         */
        public PublicCourseHomeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A single view type for every position; onCreateViewHolder does not read viewType, so this
     * layout id serves only as a key.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_public_course;
    }
}
