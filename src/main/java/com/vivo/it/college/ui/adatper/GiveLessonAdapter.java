/*
 * Lists the lessons a user has given, one GiveLessons row each, and opens the course detail when a
 * row is tapped. onCreateViewHolder inflates the row, GiveLessonHolder binds its six views, and
 * onBindViewHolder fills the title, date range, place, attendee count and score. Taps go through
 * onLessonClick to openLessonDetail. That method puts only the course id in a Bundle and hands it
 * to CourseDetailLauncher, rather than using the inherited itemClickListener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.GiveLessons;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.TimeUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.Date;

public class GiveLessonAdapter extends BaseListAdapter<GiveLessons, GiveLessonAdapter.GiveLessonHolder> {

    public GiveLessonAdapter(Context context) {
        super(context);
        // The blank helper gets a 12dp value in the second slot of its four-slot padding array.
        layoutHelper = LayoutHelperFactory.createBlankHelperWithPadding(new int[]{0, DisplayMetricsUtil.dip2px(context, 12.0F), 0, 0});
    }

    @Override
    public GiveLessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiveLessonHolder(inflater.inflate(R.layout.college_item_give_lessons, parent, false));
    }

    @Override
    public void onBindViewHolder(GiveLessonHolder holder, int position) {
        GiveLessons lessons = items.get(position);
        holder.tvTitle.setText(lessons.getCourseName());
        // Start and end times are treated as epoch milliseconds. Each is wrapped in a Date so
        // TimeUtils can format the pair as one range with seconds.
        holder.tvDate.setText(TimeUtils.formatDateRangeWithSeconds(activity, new Date(lessons.getStartTime()), new Date(lessons.getEndTime())));
        holder.tvPlace.setText(lessons.getPlace());
        holder.tvCount.setText(activity.getString(R.string.college_many_people, lessons.getCoverCount()));
        // The bar shows half the score, so a score of 9 gives 4.5 stars. The text next to it shows
        // the raw score.
        holder.rbBar.setRating(lessons.getScore() / 2.0f);
        holder.tvScore.setText(lessons.getScore() + "");
        // The tap handler uses only the lesson and ignores the row position.
        holder.itemView.setOnClickListener(view -> onLessonClick(lessons, view));
    }

    private void onLessonClick(GiveLessons lessons, View view) {
        openLessonDetail(lessons);
    }

    private void openLessonDetail(GiveLessons lessons) {
        Bundle bundle = new Bundle();
        // The detail screen gets the course id under the key courseId. The third launcher argument
        // is passed through as it is.
        bundle.putLong("courseId", lessons.getCourseId());
        CourseDetailLauncher.openCourseDetail(activity, bundle, 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the layout resource id as its view type, so all rows share one type.
        return R.layout.college_item_give_lessons;
    }

    public static class GiveLessonHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvPlace)
        TextView tvPlace;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.rbBar)
        AppCompatRatingBar rbBar;
        @BindView(R.id.tvScore)
        TextView tvScore;

        public GiveLessonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
