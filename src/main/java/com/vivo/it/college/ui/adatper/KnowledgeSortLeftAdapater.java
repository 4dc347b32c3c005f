/*
 * Lists top-level CourseCategory items as selectable titles and keeps one of them marked as
 * selected. Tapping a title records it as selected, redraws every row so only it shows the
 * selected state, and then reports it to the item click listener.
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
import com.vivo.it.college.bean.CourseCategory;

public class KnowledgeSortLeftAdapater extends BaseListAdapter<CourseCategory, KnowledgeSortLeftAdapater.KnowledgeSortLeftHolder> {
    /**
     * Compared by reference, so a row only shows as selected if its category is this very object;
     * null means no row is selected.
     */
    CourseCategory selectedCategory = null;

    public KnowledgeSortLeftAdapater(Context activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(final KnowledgeSortLeftHolder holder, final int position) {
        final CourseCategory category = items.get(position);
        if (selectedCategory == category) {
            holder.tvTitle.setSelected(true);
        } else {
            holder.tvTitle.setSelected(false);
        }
        holder.tvTitle.setText(category.getName());
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection changes only when a listener is set; without one the tap does nothing.
                if (itemClickListener != null) {
                    selectedCategory = category;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(category, position);
                }
            }
        });
    }

    @Override
    public KnowledgeSortLeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeSortLeftHolder(inflater.inflate(R.layout.college_item_knowledge_sort_left, parent, false));
    }

    /**
     * Does not redraw rows; the new selection shows once the rows are bound again.
     */
    public void setSelectedCategory(CourseCategory selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public static class KnowledgeSortLeftHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public KnowledgeSortLeftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
