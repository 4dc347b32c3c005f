/*
 * Binds project header rows: the title, the start–end time range, an optional highlighted sign-in
 * place line, and a share button. The share button logs a record and opens a share sheet only when
 * one of two messaging packages is installed. setShowActions lets the caller hide the share button
 * and the place line for all rows bound afterwards.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import share.sheet.WebLinkSheetListener;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Project;
import com.vivo.it.college.bean.TeachingPlace;
import com.vivo.it.college.ui.widget.BottomSheetDialogUtils;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.DeviceInfo;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.PhoneLinkUtils;
import com.vivo.it.college.utils.RecordUtils;
import com.vivo.it.college.utils.TimeUtils;

import java.util.Date;

public class ProjectTitleAdapter extends BaseListAdapter<Project, ProjectTitleAdapter.ProjectTitleViewHolder> {

  /**
   * Read on each bind, so changing it affects only rows bound after the change.
   */
  private boolean showActions = true;

  public ProjectTitleAdapter(Context context) {
    super(context);
    // Uses a frame layout helper from the factory for this adapter.
    this.layoutHelper = LayoutHelperFactory.createFrameHelper();
  }

  @Override
  public void onBindViewHolder(ProjectTitleViewHolder holder, int position) {
    final Project project = items.get(position);
    holder.titleView.setText(project.getName());
    holder.dateView.setText(TimeUtils.formatDateRangeWithMinutes(activity, new Date(project.getStartTime()),
        new Date(project.getEndTime())));

    if (project.getEnrollPlaceList() != null && !project.getEnrollPlaceList().isEmpty()) {
      String enrollPlace = null;
      // Every place with enroll status 1 overwrites enrollPlace, so the last such place in the
      // list is the one shown. If none has status 1, the place line stays hidden.
      for (TeachingPlace place : project.getEnrollPlaceList()) {
        if (place.getEnrollStatus() == 1) {
          enrollPlace = activity.getString(R.string.college_public_report_course_place,
              activity.getString(R.string.college_sign_in_place),
              place.getPlace() + "  "
                  + activity.getString(R.string.college_time_to_time,
                  DateFormatUtils.formatMillis(activity,
                      activity.getString(R.string.college_date_format_yyMMdd),
                      place.getStartTime()),
                  DateFormatUtils.formatMillis(activity,
                      activity.getString(R.string.college_date_format_yyMMdd),
                      place.getEndTime())));
        }
      }
      if (!TextUtils.isEmpty(enrollPlace)) {
        // Colours only the leading sign-in label, from index 0 to the label's length, which the
        // format string puts at the start of the text.
        holder.placeView.setText(PhoneLinkUtils.colorize(enrollPlace,
            0, activity.getString(R.string.college_sign_in_place).length(),
            activity.getResources().getColor(R.color.college_c_ff9b80)));
        holder.placeView.setVisibility(View.VISIBLE);
      } else {
        holder.placeView.setVisibility(View.GONE);
      }
    } else {
      holder.placeView.setVisibility(View.GONE);
    }

    holder.shareButton.setOnClickListener(v -> shareProject(project, v));
    // Made visible before the check below because a recycled row may have had it hidden.
    holder.shareButton.setVisibility(View.VISIBLE);

    // Applied last, so it overrides the visibility chosen above for the place line.
    if (!showActions) {
      holder.shareButton.setVisibility(View.GONE);
      holder.placeView.setVisibility(View.GONE);
    }
  }

  @Override
  public ProjectTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.college_item_project_details_title, parent, false);
    return new ProjectTitleViewHolder(view);
  }

  private void shareProject(Project project, View v) {
    // The record is submitted before the install check, so it is logged even when no share sheet
    // opens.
    RecordUtils.submitRecord(null, null, 1, null, project.getTrainingProjectId(), 1);
    if (DeviceInfo.getInstance().isAppInstalled(activity, "com.tencent.mm")
        || DeviceInfo.getInstance().isAppInstalled(activity, "com.sie.mp")) {
      BottomSheetDialogUtils
          .createShareBottomSheet(activity, new WebLinkSheetListener(activity,
              project.getTrainingProjectId(), "PROJECT_DETAIL_SIGN",
              project.getCoverUrl(), project.getName(), project.part3()))
          .show();
    } else {
      showToast(R.string.college_no_app_install);
    }
  }

  public void setShowActions(boolean showActions) {
    this.showActions = showActions;
  }

  public static class ProjectTitleViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    ImageView shareButton;
    TextView dateView;
    TextView placeView;

    public ProjectTitleViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tvTitle);
      shareButton = itemView.findViewById(R.id.ivShare);
      dateView = itemView.findViewById(R.id.tvDate);
      placeView = itemView.findViewById(R.id.tvPlace);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Uses the layout resource id as the view type, so every row of this adapter shares one type.
    return R.layout.college_item_project_details_title;
  }
}
