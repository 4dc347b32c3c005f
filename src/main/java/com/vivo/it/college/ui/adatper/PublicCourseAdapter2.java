/*
 * Binds public course cards. Each card gets a cover image, a title tagged by course type, and a
 * time line with a place or playback label. It also gets an optional credit badge, a teacher
 * summary and a coloured status label. Whether the course has a related course id decides between
 * a live listing (teach time range and location) and a replay listing (publish date and playback
 * icon). A tap on a card passes the course and its position to the inherited listener when one is
 * set.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.PublicCourseDetail;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.NumberFormatUtil;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class PublicCourseAdapter2 extends BaseListAdapter<PublicCourseDetail, PublicCourseAdapter2.PublicCourseViewHolder> {

  public PublicCourseAdapter2(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(PublicCourseViewHolder holder, int position) {
    final PublicCourseDetail course = items.get(position);

    ImageLoadUtils.displayImageWithSmallRadius(activity, holder.coverView,
        course.getCoverUrl(), R.drawable.college_bg_cover_course);
    // Type 1 uses the course-series span. Every other type uses a coloured tag; type 101 gets one
    // colour and every other type a second colour. If the type name is empty, the offline-course
    // label is used.
    if (course.getType() == 1) {
      // 线上课程标题
      holder.titleView.setText(SpanUtils.courseTypeSpan(activity,
          course.getCourseSeries(), course.getTitle()));
    } else {
      // 线下课程  项目课程在线授课
      holder.titleView.setText(SpanUtils.coloredCourseSpan(
          course.getType() == 101 ? "#9246e1" : "#31d188",
          TextUtils.isEmpty(course.getCourseTypeName()) ? activity.getString(R.string.college_offline_course) : course.getCourseTypeName(),
          course.getTitle()));
    }

    // A null related id means a live course, which shows the teaching time range and the location
    // icon. Otherwise the card is a replay: it shows when the replay was published and makes the
    // playback icon visible.
    if (course.getRelativeCourseId() == null) {
      holder.timeView.setText(TimeUtils.formatDateRangeWithMinutes(activity, course.getTeachTime(), course.getTeachEndTime()));
      Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_course_location);
      // Bounds must be set before setCompoundDrawables, which draws a drawable at the size of its
      // bounds.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      holder.placeView.setCompoundDrawables(drawable, null, null, null);
      holder.placeView.setText(course.getAppPlace());
      holder.playbackIcon.setVisibility(View.GONE);
    } else {
      // 回放
      if (DateFormatUtils.formatMillis(activity, "yyyyMMdd",
          course.getRelativeCoursePublishTime().getTime())
          .equals(DateFormatUtils.formatDate(activity, "yyyyMMdd", new Date()))) {
        holder.timeView.setText(activity.getString(R.string.college_update_at_today));
      } else {
        holder.timeView.setText(activity.getString(
            R.string.college_update_at_time,
            DateFormatUtils.formatDate(activity,
                "yyyy/MM/dd (E)", course.getRelativeCoursePublishTime())));
      }
      Drawable drawable = activity.getResources().getDrawable(R.drawable.college_iconplayback);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      holder.placeView.setCompoundDrawables(drawable, null, null, null);
      holder.placeView.setText(R.string.college_reply);
      holder.playbackIcon.setVisibility(View.VISIBLE);
    }
    // Shown only for credit above 0, with trailing decimals trimmed; otherwise hidden so a
    // recycled card does not keep an old badge.
    if (course.getCompleteCredit() > 0) {
      holder.scoreView.setText(NumberFormatUtil.formatTrimmedDecimal(course.getCompleteCredit() + "") + activity.getString(R.string.college_learning_score));
      holder.scoreView.setVisibility(View.VISIBLE);
    } else {
      holder.scoreView.setVisibility(View.GONE);
    }
    List<TeacherBrief> teacherBriefs = course.getTeacherList();
    if (teacherBriefs != null && teacherBriefs.size() > 0) {
      // With several teachers, only the first name is shown, plus the total count. Type 101 labels
      // them as project managers and other types as teachers.
      if (teacherBriefs.size() > 1) {
        holder.teachersView.setText(activity.getString(
            R.string.college_course_public_teacher_multi,
            course.getType() == 101 ? activity.getString(R.string.college_project_manager)
                : activity.getString(R.string.college_teacher),
            teacherBriefs.get(0).getTeacherName(),
            teacherBriefs.size() + ""));
      } else {
        holder.teachersView.setText(activity.getString(
            R.string.college_course_public_teacher,
            course.getType() == 101 ? activity.getString(R.string.college_project_manager)
                : activity.getString(R.string.college_teacher),
            teacherBriefs.get(0).getTeacherName()));
      }
    } else {
      // Cleared so a recycled card does not keep an earlier course's teachers.
      holder.teachersView.setText("");
    }

    // Maps show status to a label and colour. Status 4 and any unknown value fall to default,
    // which clears the text but leaves the earlier colour.
    switch (course.getShowStatus()) {
      case 0:
        holder.statusView.setText(R.string.college_underway);
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.college_c_31d188));
        break;
      case 1:
        holder.statusView.setText(R.string.college_reporting);
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.college_c_6985ff));
        break;
      case 2:
        holder.statusView.setText(R.string.college_sign_in_place);
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.college_c_ff9b80));
        break;
      case 3:
        holder.statusView.setText(R.string.college_sign_in_end);
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.college_c_989fad));
        break;
      case 5: //备注：进行中增加进度展示
        // A completed course shows the completed label instead of a percentage.
        if (course.getIsComplete() == 1) {
          holder.statusView.setText(R.string.college_task_teach_complete);
        } else {
          // Progress is a fraction: pro*1000/10 equals pro*100, so 0.456 gives 45.6 and the label
          // 45.6%.
          double pro = course.getLearningProgress();
          holder.statusView.setText(activity.getString(R.string.college_leared_pregress,
              NumberFormatUtil.formatOneDecimal(pro * 1000 / 10) + "%"));
        }
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.college_c_989fad));
        break;
      case 6:
        holder.statusView.setText(R.string.college_report_finish);
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.college_c_989fad));
        break;
      default:
        holder.statusView.setText("");
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are ignored when no listener is set.
        if (itemClickListener != null) {
          itemClickListener.onItemClick(course, position);
        }
      }
    });
  }

  @Override
  public PublicCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.college_item_new_public_course, parent, false);
    return new PublicCourseViewHolder(view);
  }

  public static class PublicCourseViewHolder extends RecyclerView.ViewHolder {

    SimpleDraweeView coverView;
    TextView titleView;
    TextView teachersView;
    TextView timeView;
    TextView placeView;
    TextView statusView;
    ImageView playbackIcon;
    TextView scoreView;

    public PublicCourseViewHolder(View itemView) {
      super(itemView);
      coverView = itemView.findViewById(R.id.ivConver);
      titleView = itemView.findViewById(R.id.tvTitle);
      teachersView = itemView.findViewById(R.id.tvTeachers);
      timeView = itemView.findViewById(R.id.tvTime);
      placeView = itemView.findViewById(R.id.tvPlace);
      statusView = itemView.findViewById(R.id.tvStatus);
      playbackIcon = itemView.findViewById(R.id.ivPlayBz);
      scoreView = itemView.findViewById(R.id.tvScore);
    }

  }
}
