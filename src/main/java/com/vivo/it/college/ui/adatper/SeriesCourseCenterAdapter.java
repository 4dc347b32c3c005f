/*
 * Renders each SeriesCourseDetail as one detail block with six optional text sections and a line
 * about where its courses come from. Each section is revealed only when its string is non-null and
 * non-empty. The origin line comes from scanning every ChapterCourse of every Chapter.
 * onCreateViewHolder inflates one layout, SeriesCourseCenterHolder binds its fields through
 * ButterKnife, and onBindViewHolder fills them from the inherited items list. No click handling is
 * set up here.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Chapter;
import com.vivo.it.college.bean.ChapterCourse;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.utils.LayoutHelperFactory;

import java.util.Iterator;

public class SeriesCourseCenterAdapter extends BaseListAdapter<SeriesCourseDetail, SeriesCourseCenterAdapter.SeriesCourseCenterHolder> {


    public SeriesCourseCenterAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(SeriesCourseCenterHolder holder, int position) {
        SeriesCourseDetail seriesCourseDetail = items.get(position);
        // Containers are only ever switched to VISIBLE here, never hidden. When a string is null
        // or empty, that section keeps whatever visibility the layout or an earlier bind gave it.
        if (seriesCourseDetail.getSupplierName() != null && !seriesCourseDetail.getSupplierName().isEmpty()) {
            holder.llSupplier.setVisibility(View.VISIBLE);
            holder.tvSupplierName.setText(seriesCourseDetail.getSupplierName());
        }
        if (seriesCourseDetail.getAuthorName() != null && !seriesCourseDetail.getAuthorName().isEmpty()) {
            holder.llAuthor.setVisibility(View.VISIBLE);
            holder.tvAuthorName.setText(seriesCourseDetail.getAuthorName());
        }
        if (seriesCourseDetail.getIntroduction() != null && !seriesCourseDetail.getIntroduction().isEmpty()) {
            holder.llIntroduction.setVisibility(View.VISIBLE);
            holder.tvIntroduction.setText(seriesCourseDetail.getIntroduction());
        }
        if (seriesCourseDetail.getObjectOriented() != null && !seriesCourseDetail.getObjectOriented().isEmpty()) {
            holder.llObjectOriented.setVisibility(View.VISIBLE);
            holder.tvObjectOriented.setText(seriesCourseDetail.getObjectOriented());
        }
        if (seriesCourseDetail.getTarget() != null && !seriesCourseDetail.getTarget().isEmpty()) {
            holder.llTarget.setVisibility(View.VISIBLE);
            holder.tvCourseTarget.setText(seriesCourseDetail.getTarget());
        }
        if (seriesCourseDetail.getOutline() != null && !seriesCourseDetail.getOutline().isEmpty()) {
            holder.llOutline.setVisibility(View.VISIBLE);
            holder.tvCourseOutline.setText(seriesCourseDetail.getOutline());
        }
        // ownFlag records any course that fails the shared test and shareFlag any course that
        // passes it. Both start false, so a detail with no chapters or no courses counts as
        // neither.
        boolean ownFlag = false;
        boolean shareFlag = false;
        // A null chapter list skips the scan entirely, leaving both flags false and the text at
        // college_author.
        if (seriesCourseDetail.getChapter() != null) {
            Iterator<Chapter> iterator = seriesCourseDetail.getChapter().iterator();
            while (iterator.hasNext()) {
                Chapter chapter = iterator.next();
                for (ChapterCourse chapterCourse : chapter.getChapterCourseList()) {
                    // Only sourceType 20 together with coursewareType 3 counts as shared. Every
                    // other pair, including 20 with a different courseware type, sets ownFlag
                    // instead.
                    if(chapterCourse.getSourceType()==20 && chapterCourse.getCoursewareType()==3){
                        shareFlag=true;
                    }else {
                        ownFlag=true;
                    }
                }
            }
        }
        // Example: courses (20,3) and (10,1) set both flags and show the combined string. Courses
        // that are all (20,3) show the shared string. Only non-matching courses, or no courses at
        // all, fall through to college_author.
        if(ownFlag&&shareFlag){
            holder.tvCourseAuth.setText(R.string.college_course_shared_and_atuh);
        }else if(shareFlag&&!ownFlag){
            holder.tvCourseAuth.setText(R.string.college_course_shared);
        }else {
            holder.tvCourseAuth.setText(R.string.college_author);
        }
    }

    @Override
    public SeriesCourseCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesCourseCenterHolder(inflater.inflate(R.layout.college_item_series_course_detail_center, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use this layout's resource id as their single view type, so onCreateViewHolder
        // ignores viewType.
        return R.layout.college_item_series_course_detail_center;
    }

    public static class SeriesCourseCenterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.supplier_name)
        TextView tvSupplierName;
        @BindView(R.id.ll_supplier)
        LinearLayout llSupplier;
        @BindView(R.id.author_name)
        TextView tvAuthorName;
        @BindView(R.id.ll_author)
        LinearLayout llAuthor;
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.ll_introduction)
        LinearLayout llIntroduction;
        @BindView(R.id.tv_object_Oriented)
        TextView tvObjectOriented;
        @BindView(R.id.ll_object_Oriented)
        LinearLayout llObjectOriented;
        @BindView(R.id.tv_course_target)
        TextView tvCourseTarget;
        @BindView(R.id.ll_target)
        LinearLayout llTarget;
        @BindView(R.id.tv_course_outline)
        TextView tvCourseOutline;
        @BindView(R.id.tvCourseAuth)
        TextView tvCourseAuth;
        @BindView(R.id.ll_outline)
        LinearLayout llOutline;

        public SeriesCourseCenterHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds this holder's _ViewBinding class and fills all thirteen
            // @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }

    }

}
