package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ProjectNotice;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.Date;

/**
 * Notice list rows with a red unread dot, a date, optional preview text and up to four preview
 * pictures per row.
 */
public class ProjectNoticeAdapter extends BaseListAdapter<ProjectNotice, ProjectNoticeAdapter.NoticeViewHolder> {

    int spacing;
    int horizontalPadding;
    int screenWidth;
    int pictureSize;

    public ProjectNoticeAdapter(Context activity) {
        super(activity);

        spacing = DisplayMetricsUtil.dip2px(activity, 10.0F);
        horizontalPadding = DisplayMetricsUtil.dip2px(activity, 16.0F);
        screenWidth = DisplayMetricsUtil.getScreenWidth(activity);
        // Four pictures share the width left after both side paddings and the three gaps between
        // them, e.g. (1000 - 2*40 - 3*20) / 4 = 215 with screenWidth 1000, horizontalPadding 40
        // and spacing 20.
        pictureSize = (screenWidth - horizontalPadding * 2 - spacing * 3) / 4;
    }

    private void notifyItemClick(ProjectNotice notice, int position, View itemView) {
        if(itemClickListener != null) {
            itemClickListener.onItemClick(notice, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        final ProjectNotice notice = items.get(position);
        holder.titleText.setText(notice.getNoticeTitle());
        // A hasRead value of 0 means unread. Any other value clears the drawable, so a recycled
        // row does not keep an old dot.
        if (notice.getHasRead() == 0) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_red_dot);
            // The bounds must be set explicitly, because setCompoundDrawables uses the drawable's
            // bounds as they are.
            drawable.setBounds(0, 0, 20, 20);//第一0是距左边距离，第二0是距上边距离，20分别是长宽
            holder.titleText.setCompoundDrawables(drawable, null, null, null);//只放左边
        } else {
            holder.titleText.setCompoundDrawables(null, null, null, null);
        }
        String day = DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd), notice.getCreatedTime());
        String today = DateFormatUtils.formatMillis(activity, activity.getString(R.string.college_date_format_yyMMdd), (new Date()).getTime());
        // Compares the creation day with today's date in the same pattern. A match shows only the
        // time of the update; otherwise month and day are shown as well.
        if (day.equals(today)) {
            holder.dateText.setText(activity.getResources().getString(R.string.college_foramte_tody_time, DateFormatUtils.formatMillis(activity, "HH:mm", notice.getUpdatedTime())));
        } else {
            holder.dateText.setText(DateFormatUtils.formatMillis(activity, "MM-dd HH:mm", notice.getUpdatedTime()));
        }

        if (TextUtils.isEmpty(notice.getPreviewContent())) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(notice.getPreviewContent());
        }

        int pictureCount = notice.getPreviewPictures() == null ? 0 : notice.getPreviewPictures().size();
        // Rounds up to whole rows: 5 pictures give 1 + 1 = 2 rows, and 8 give exactly 2.
        int pictureRow = pictureCount / 4 + (pictureCount % 4 == 0 ? 0 : 1);
        // Rows are rebuilt on every bind, so a recycled holder must be emptied first.
        holder.picturesLayout.removeAllViews();
        for (int i = 0; i < pictureRow; i++) {
            LinearLayout rowLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pictureSize);
            linearParams.topMargin = spacing;
            rowLayout.setLayoutParams(linearParams);
            for (int j = 0; j < 4; j ++) {
                int index = i * 4 + j;
                if (index < pictureCount) {
                    SimpleDraweeView imageView = new SimpleDraweeView(activity);
                    LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(pictureSize, pictureSize);
                    // Only the first three cells of a row get a right gap, so four cells plus
                    // three gaps fill the width computed for pictureSize.
                    if (j < 3) {
                        pictureParams.rightMargin = spacing;
                    }
                    imageView.setLayoutParams(pictureParams);
                    ImageLoadUtils.displayImage(activity,imageView, (String) notice.getPreviewPictures().get(index));
                    rowLayout.addView(imageView);
                }
            }
            holder.picturesLayout.addView(rowLayout);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.contentText.getLayoutParams();
        if (pictureCount == 0) {
            layoutParams.bottomMargin = spacing * 2;
            holder.picturesLayout.setVisibility(View.GONE);
        } else {
            holder.picturesLayout.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(view -> notifyItemClick(notice, position, view));
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoticeViewHolder(inflater.inflate(R.layout.college_item_project_notice, parent, false));
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView dateText;
        TextView contentText;
        LinearLayout picturesLayout;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            dateText = itemView.findViewById(R.id.tvDate);
            contentText = itemView.findViewById(R.id.tvContent);
            picturesLayout = itemView.findViewById(R.id.llPic);
        }
    }
}
