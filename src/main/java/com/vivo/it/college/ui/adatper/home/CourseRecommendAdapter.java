/*
 * Shows recommended courses as grid cards, one per Course in the inherited items list.
 * onCreateViewHolder inflates the card, the holder binds its views with ButterKnife, and
 * onBindViewHolder fills cover, title, course type, tag chips, view and favorite counts. A click
 * on the card opens the course detail screen. The constructor's layout helper decides how the
 * cards are arranged.
 */
package com.vivo.it.college.ui.adatper.home;

import android.content.Context;
import android.os.Bundle;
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
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.MixtureTextView;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.TagLayoutHelper;
import com.vivo.it.college.utils.TimeUtils;

public class CourseRecommendAdapter extends BaseListAdapter<Course, CourseRecommendAdapter.CourseRecommendHolder> {

    public CourseRecommendAdapter(Context context) {
        super(context);
        // Assigned after super so it overrides any helper the base class sets.
        layoutHelper = LayoutHelperFactory.createStyledHelper(2, 2, 10);
    }

    @Override
    public void onBindViewHolder(final CourseRecommendHolder holder, int position) {
        final Course course = items.get(position);
        // Exceptions from any step are printed and swallowed, so a bad Course leaves its card
        // partly filled rather than crashing the list.
        try {
            ImageLoadUtils.displayImageRounded(activity, holder.ivConver, course.getCoverUrl(), 4);
            holder.tvSawCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));
            // Both branches show getTitle; the branch only decides whether the type label is
            // filled or blanked, so recycled cards never keep an old type.
            if (TextUtils.isEmpty(course.getCourseTypeName())) {
                holder.tvTitle.setText(course.getTitle());
                holder.tvCourseType.setText("");
            } else {
                holder.tvTitle.setText(TextUtils.isEmpty(course.getTitle()) ? "" : course.getTitle());
                holder.tvCourseType.setText(TextUtils.isEmpty(course.getCourseTypeName()) ? "" : course.getCourseTypeName());
            }
            // Tag chips are rebuilt from the course's tag list on every bind.
            TagLayoutHelper.setTags(activity, holder.flowTagLayout, course.getTagList());
            holder.tvSawCount.setText(TimeUtils.formatCount(activity, course.getViewCount()));
            // Appending "" turns the int into text; setText with a bare int would be read as a
            // string resource id.
            holder.tvFavoriteCount.setText(course.getFavoriteCount() + "");

            // The listener captures this bind's Course, so clicks follow whatever course was bound
            // last.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Unlike the offline list, the id comes from getId and the screen type from
                    // getCourseType.
                    bundle.putLong("courseId", course.getId());
                    int courseType = course.getCourseType();
                    CourseDetailLauncher.openCourseDetail(activity, bundle, courseType);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CourseRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; each card uses this layout.
        return new CourseRecommendHolder(inflater.inflate(R.layout.college_item_course_recommend, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, the id of the inflated layout.
        return R.layout.college_item_course_recommend;
    }

    /**
     * Inner holder; ButterKnife fills the annotated fields when it is constructed.
     */
    public class CourseRecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        @BindView(R.id.tvType)
        TextView tvType;

        @BindView(R.id.tvCourseType)
        TextView tvCourseType;

        @BindView(R.id.tvTitle)
        MixtureTextView tvTitle;

        @BindView(R.id.flowTagLayout)
        FlowTagLayout flowTagLayout;

        @BindView(R.id.tvSawCount)
        TextView tvSawCount;

        @BindView(R.id.tvFavoriteCount)
        TextView tvFavoriteCount;

       public CourseRecommendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
