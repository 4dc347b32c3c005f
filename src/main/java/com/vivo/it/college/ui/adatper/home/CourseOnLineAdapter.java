/*
 * Lists Course entries as online course cards. createHolder inflates item_course_online, and
 * bindHolder fills the card from mData at the given position: the cover image, a title taken from
 * the course description, and the view and favourite counts. RecyclerView's create and bind
 * callbacks forward to these two methods.
 */
package com.vivo.it.college.ui.adatper.home;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Course;
import com.vivo.it.college.ui.adatper.BaseRecyclerAdapter;
import com.vivo.it.college.utils.ImageLoadUtils;

/**
 * @Description :    在线课程
 */
public class CourseOnLineAdapter extends BaseRecyclerAdapter<Course, RecyclerView.ViewHolder, CourseOnLineAdapter.CourseOnLineHolder> {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing only CourseOnLineHolder.
        bindHolder((CourseOnLineHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public CourseOnLineHolder createHolder(ViewGroup parent, int viewType) {
        return new CourseOnLineHolder(mInflater.inflate(R.layout.item_course_online, parent, false));
    }

    @Override
    public void bindHolder(CourseOnLineHolder holder, int position) {
        Course course = mData.get(position);

        ImageLoadUtils.displayImage(mContext, holder.ivConver,course.getCoverUrl());
        // The title view shows getDescription(), not a separate title value.
        holder.tvTitle.setText(course.getDescription());
        // Concatenating with "" turns the count into text, so a count of 12 shows as "12". This
        // keeps setText from taking any int overload, which expects a string resource id.
        holder.tvSawCount.setText(""+course.getViewCount());
        holder.tvFavoriteCount.setText(""+course.getFavoriteCount());
    }

    /**
     * The base receives a null context. Protected access limits construction to this package and
     * its subclasses.
     */
    protected CourseOnLineAdapter() {
        super(null);
    }

    public static class CourseOnLineHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvSawCount)
        TextView tvSawCount;

        @BindView(R.id.tvFavoriteCount)
        TextView tvFavoriteCount;


        public CourseOnLineHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
