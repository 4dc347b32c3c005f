/*
 * Lists plain strings as clickable titles, one row per string in items, all using the same layout.
 * A tap passes the string and its position to the item click listener when one is set.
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
import com.vivo.it.college.utils.LayoutHelperFactory;

public class KnowledgeSortRightTitleAdapter extends BaseListAdapter<String, KnowledgeSortRightTitleAdapter.KnowledgeSortRightTitleHolder> {

    public KnowledgeSortRightTitleAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(KnowledgeSortRightTitleHolder holder, final int position) {
        holder.tvTitle.setText(items.get(position));
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string is read from items when the tap happens, using the position from bind
                // time, so items must still hold that index then.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public KnowledgeSortRightTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeSortRightTitleHolder(inflater.inflate(R.layout.college_item_knowledge_sort_right_title, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_knowledge_sort_right_title;
    }

    public static class KnowledgeSortRightTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public KnowledgeSortRightTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
