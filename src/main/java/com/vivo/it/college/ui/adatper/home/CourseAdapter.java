/*
 * Binds a list of Course items into one card layout each, filling the cover, title, formatted
 * favorite and view counts, tags and score, and showing topicIcon only for courses of type 23.
 * Tapping a card puts the course's business id into a Bundle under "courseId" and hands it, with
 * the course type, to CourseDetailLauncher. Every position uses the same layout, and its resource
 * id also serves as the view type, so there is only one kind of holder.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.RatingUtil;
import com.vivo.it.college.utils.TagLayoutHelper;
import com.vivo.it.college.utils.TimeUtils;

public class CourseAdapter extends BaseListAdapter<Course, CourseAdapter.CourseViewHolder> {

    public CourseAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is returned for every position, so onCreateViewHolder can ignore viewType
        // and always inflate this layout.
        return R.layout.college_item_top_case;
    }

    private void openCourse(Course course) {
        Bundle bundle = new Bundle();
        // The "courseId" extra carries getBusinessId(), not another id field; CourseDetailLauncher
        // receives the course type separately and picks the screen from it.
        bundle.putLong("courseId", course.getBusinessId());
        CourseDetailLauncher.openCourseDetail(activity, bundle, course.getType());
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The course is captured as final so the click listener below opens the course that was
        // bound to this holder, not whatever position the holder later shows.
        final Course course = items.get(position);
        ImageLoadUtils.displayImageRoundedWithPlaceholder(activity, holder.cover, course.getCoverUrl(), 4, R.drawable.college_bg_cover_course);
        holder.title.setText(course.getCourseTitle());
        holder.likeCount.setText(TimeUtils.formatCount(activity, course.getFavoriteCount()));
        holder.sawCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));
        TagLayoutHelper.setTags(activity, holder.tagLayout, course.getTagList());
        // A new listener is set on every bind, replacing the one left by the holder's previous
        // course when it is recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(course);
            }
        });
        RatingUtil.bindScore(activity, holder.ratingBar, holder.scoreText, course.getScore());
        // Both layouts are set to GONE on every bind, for every course, after the score has been
        // bound into its views.
        holder.scoreLayout.setVisibility(View.GONE);
        holder.countLayout.setVisibility(View.GONE);
        // The else branch is needed because holders are recycled: without it, a holder that last
        // showed a type 23 course would keep the icon visible for any course bound after it.
        if (course.getType() == 23) {
            holder.topicIcon.setVisibility(View.VISIBLE);
        } else {
            holder.topicIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(inflater.inflate(R.layout.college_item_top_case, parent, false));
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView title;
        public TextView sawCount;
        public TextView likeCount;
        public FlowTagLayout tagLayout;
        public ImageView topicIcon;
        AppCompatRatingBar ratingBar;
        TextView scoreText;
        LinearLayout scoreLayout;
        LinearLayout countLayout;

        public CourseViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivConver);
            topicIcon = itemView.findViewById(R.id.ivTopic);
            title = itemView.findViewById(R.id.tvTitle);
            TextView tagText = itemView.findViewById(R.id.tvTag);
            sawCount = itemView.findViewById(R.id.tvSawCount);
            likeCount = itemView.findViewById(R.id.tvLikeCount);
            tagLayout = itemView.findViewById(R.id.flowTagLayout);
            ratingBar = itemView.findViewById(R.id.rbBar);
            scoreText = itemView.findViewById(R.id.tvScore);
            scoreLayout = itemView.findViewById(R.id.llScore);
            countLayout = itemView.findViewById(R.id.llCount);
        }
    }
}
