/*
 * Shows each string in the adapter's data as one introduction text row. createHolder inflates
 * item_series_introduction, and the holder binds its TextView through ButterKnife. bindHolder then
 * only copies the string at the row's position into that view.
 */
package com.vivo.it.college.ui.adatper;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;

public class SeriesIntroductionAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder, SeriesIntroductionAdapter.SeriesIntroductionHolder> {


    protected SeriesIntroductionAdapter() {
        super(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SeriesIntroductionHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SeriesIntroductionHolder createHolder(ViewGroup parent, int viewType) {
        return new SeriesIntroductionHolder(mInflater.inflate(R.layout.item_series_introduction, parent, false));
    }

    public void bindHolder(SeriesIntroductionHolder holder, int position) {
        // A null entry is passed to setText as null, which TextView shows as empty text.
        String text = (String) mData.get(position);
        holder.tvIntroduction.setText(text);

    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, which is the layout resource id.
        return R.layout.item_series_introduction;
    }

    public static class SeriesIntroductionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_introduction)
        TextView tvIntroduction;

        /**
         * The TextView field is filled during this constructor, so it is ready before bindHolder
         * runs.
         */
        public SeriesIntroductionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
