/*
 * Shows rows with two tabs, introduction and directory, each made of a label and an underline.
 * bindHolder captures the row's SeriesCourseDetail and position. Each tab's click handler first
 * notifies its own listener, then restyles only that row: the clicked tab gets the first colour
 * and a visible underline, and the other tab gets the second colour and a hidden one. Binding does
 * not reset this styling, so a row shows either the layout's initial state or whatever its last
 * click left.
 */
package com.vivo.it.college.ui.adatper;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.SeriesCourseDetail;
import com.vivo.it.college.ui.widget.OnItemClickListener;

public class SeriesCourseBottomAdapter extends BaseRecyclerAdapter<SeriesCourseDetail, RecyclerView.ViewHolder, SeriesCourseBottomAdapter.SeriesCourseBottomHolder> {
    /**
     * Listener for the introduction tab, while the directory tab uses mOnItemClickListener. Either may be
     * null, in which case a click only changes the styling.
     */
    protected OnItemClickListener<SeriesCourseDetail> introductionListener;


    protected SeriesCourseBottomAdapter() {
        super(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SeriesCourseBottomHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SeriesCourseBottomHolder createHolder(ViewGroup parent, int viewType) {
        return new SeriesCourseBottomHolder(mInflater.inflate(R.layout.item_series_course_detail_bottom, parent, false));
    }

    public void bindHolder(final SeriesCourseBottomHolder holder, final int position) {
        // Captured as final so both click handlers report the detail and position from this bind.
        final SeriesCourseDetail detail = (SeriesCourseDetail) mData.get(position);

        holder.llDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(detail, position);
                }
                // Styling is applied to this holder's views only, without notifying the adapter,
                // so no other row changes.
                holder.tvDirectory.setTextColor(Color.parseColor("#121732"));
                holder.directoryLine.setVisibility(View.VISIBLE);
                holder.tvIntroduction.setTextColor(Color.parseColor("#96a1b9"));
                holder.introductionLine.setVisibility(View.GONE);
            }
        });

        holder.llIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (introductionListener != null) {
                    introductionListener.onItemClick(detail, position);
                }
                // Mirror image of the directory handler, with the colours and underline visibility
                // swapped between the two tabs.
                holder.tvIntroduction.setTextColor(Color.parseColor("#121732"));
                holder.introductionLine.setVisibility(View.VISIBLE);
                holder.tvDirectory.setTextColor(Color.parseColor("#96a1b9"));
                holder.directoryLine.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, which is the layout resource id.
        return R.layout.item_series_course_detail_bottom;
    }

    /**
     * Holder whose six views the binding class fills when the constructor calls ButterKnife.bind.
     */
    public static class SeriesCourseBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_introduction)
        LinearLayout llIntroduction;
        @BindView(R.id.tv_directory)
        TextView tvDirectory;
        @BindView(R.id.directory_line)
        View directoryLine;
        @BindView(R.id.ll_directory)
        LinearLayout llDirectory;
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;
        @BindView(R.id.introduction_line)
        View introductionLine;

        public SeriesCourseBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
