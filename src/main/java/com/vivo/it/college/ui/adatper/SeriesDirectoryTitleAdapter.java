/*
 * Shows one Chapter per row as a directory section heading, displaying only its chapter title. It
 * uses a frame layout helper and its own layout id as the view type. No click listener is set, so
 * heading rows never report taps to itemClickListener.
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
import com.vivo.it.college.bean.Chapter;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class SeriesDirectoryTitleAdapter extends BaseListAdapter<Chapter, SeriesDirectoryTitleAdapter.SeriesDirectoryTitleHolder> {

    public SeriesDirectoryTitleAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public SeriesDirectoryTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeriesDirectoryTitleHolder(inflater.inflate(R.layout.college_item_series_directory_title, parent, false));
    }

    @Override
    public void onBindViewHolder(SeriesDirectoryTitleHolder holder, int position) {
        Chapter chapter = (Chapter) items.get(position);
        holder.tvTitle.setText(chapter.getChapterTitle());
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_series_directory_title;
    }

    /**
     * The generated binding fills tvTitle during the ButterKnife.bind call in the constructor, so
     * it is ready before the first onBindViewHolder.
     */
    public static class SeriesDirectoryTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public SeriesDirectoryTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
