/*
 * Lists the courses of one chapter with cover, ordinal, name, duration and learning progress;
 * tapping a row opens course details. Data reaches the screen in two steps. addItems and
 * addPendingCourse only collect courses in pendingCourses. commitPendingCourses then replaces the
 * shown items with that collection. clear2 empties only the staging list and clearData only the
 * shown list, so the two lists are managed separately.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.MapStage;
import com.vivo.it.college.utils.CourseDetailLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class JobPlanAdapter extends BaseListAdapter<MapStage.ChapterListBean.CourseListBean, JobPlanAdapter.JobPlanHolder> {
    /**
     * Staging list for courses. The shown items copy its contents only on commit, so courses added
     * later do not appear until the next commit.
     */
    private List<MapStage.ChapterListBean.CourseListBean> pendingCourses=new ArrayList<>();
    /**
     * The chapter index given at construction. The adapter only hands it back through
     * getChapterPosition.
     */
    private int chapterPosition;

    public JobPlanAdapter(Context activity,int chapterPosition) {
        super(activity);
        this.chapterPosition=chapterPosition;
        layoutHelper=new LinearLayoutHelper();
    }


    private void onItemClick(int position, View view) {
        // Opens the course at this index in items when the click happens, passing its id under
        // "courseId" and its course type to CourseDetailLauncher.
        MapStage.ChapterListBean.CourseListBean bean = items.get(position);
        Bundle bundle = new Bundle();
        bundle.putLong("courseId", bean.getCourseId());
        CourseDetailLauncher.openCourseDetail(activity, bundle, bean.getCourseType());
    }

    @Override
    public void addItems(List<MapStage.ChapterListBean.CourseListBean> data) {
        pendingCourses.addAll(data);
    }

    public void clear2() {
        pendingCourses.clear();
    }

    public void addPendingCourse(MapStage.ChapterListBean.CourseListBean course){
        pendingCourses.add(course);
    }

    public void commitPendingCourses(){
        // Copies every pending course in order, duplicates included. The staging list is not
        // cleared, so a second commit shows the same courses again.
        items.clear();
        items.addAll(pendingCourses);
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    @Override
    public void onBindViewHolder(JobPlanHolder holder, int position) {
        ImageLoadUtils.displayImage(activity, holder.ivConver, items.get(position).getCoverUrl());
        // The title is the row's 1-based ordinal, so position 0 shows "1".
        holder.tvTitle.setText(String.valueOf(position+1));
        holder.tvName.setText(items.get(position).getTitle());
        holder.tvDuration.setText(TimeUtils.formatDuration(activity,items.get(position).getDuration()));
        // The progress fraction is scaled to a percent and truncated. For example, 0.456 becomes
        // 45, which fills both the bar and the "45%" text.
        int progress=(int)(items.get(position).getLearningProgress()*100.0);
        holder.pbBar.setProgress(progress);
        holder.tvProgress.setText(progress+"%");
        // The lambda keeps this bind's position, so a click reads whatever item sits at that index
        // when the click happens.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(position,v);
        });
    }

    @Override
    public JobPlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobPlanHolder(inflater.inflate(R.layout.college_item_job_plan, parent, false));
    }

    public void clearData(){
        // Empties only the shown list. Pending courses remain for the next commit.
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_job_plan;
    }

    public static class JobPlanHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvDuration)
        TextView tvDuration;

        @BindView(R.id.pbBar)
        ProgressBar pbBar;

        @BindView(R.id.tvProgress)
        TextView tvProgress;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public JobPlanHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
