/*
 * Renders a directory summary row from a SeriesCourseDetail, putting the course count, an optional
 * exam count and the total file size into one text line. It uses a frame layout helper and its
 * layout id as the view type.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.TimeUtils;

public class SeriesDirectoryTopAdapter extends BaseListAdapter<SeriesCourseDetail, SeriesDirectoryTopAdapter.SeriesDirectoryTopHolder> {


    public SeriesDirectoryTopAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();

    }

    @Override
    public SeriesDirectoryTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesDirectoryTopHolder(inflater.inflate(R.layout.college_item_series_directory_top, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesDirectoryTopHolder holder, int position) {
        SeriesCourseDetail seriesCourseDetail = (SeriesCourseDetail) items.get(position);
        // Two format strings are used. With a positive exam count, the text takes the course
        // count, exam count and formatted size; otherwise the exam count is left out. For example,
        // 5 courses with 2 exams use the three-argument string, while 5 courses with 0 exams use
        // the two-argument one.
        if (seriesCourseDetail.getExamCount() > 0) {
            holder.tvCount.setText(activity.getString(R.string.college_course_directory_top_sum, seriesCourseDetail.getCourseCount(),
                    seriesCourseDetail.getExamCount(), TimeUtils.formatFileSize(seriesCourseDetail.getTotalFileSize())));
        } else {
            holder.tvCount.setText(activity.getString(R.string.college_course_directory_top_sum1, seriesCourseDetail.getCourseCount(),
                    TimeUtils.formatFileSize(seriesCourseDetail.getTotalFileSize())));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_series_directory_top;
    }

    public static class SeriesDirectoryTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count)
        TextView tvCount;

        /**
         * Binding happens during construction, so tvCount is set before onBindViewHolder first
         * runs.
         */
        public SeriesDirectoryTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
