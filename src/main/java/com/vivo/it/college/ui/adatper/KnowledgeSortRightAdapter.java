/*
 * Shows each CourseCategory as a block of tags built from its child categories and laid out by a
 * FlowLayout. For each bound row a new SelectableDataList wraps the child list, supplies each
 * child's name as the tag text, and forwards tag taps to the adapter's item click listener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.CourseCategory;
import com.vivo.it.college.utils.FlowLayout;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.vivo.it.college.utils.SelectableDataList;

public class KnowledgeSortRightAdapter extends BaseListAdapter<CourseCategory, KnowledgeSortRightAdapter.KnowledgeSortRightHolder> {

    public KnowledgeSortRightAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(final KnowledgeSortRightHolder holder, final int position) {
        final CourseCategory categoryItem = items.get(position);
        // A category with a null child list gets no tags and its flow layout is hidden; an empty
        // child list still leaves the layout visible.
        if (categoryItem.getChild() != null) {
            holder.flLayout.setVisibility(View.VISIBLE);
            SelectableDataList<CourseCategory> selector = new SelectableDataList<CourseCategory>(categoryItem.getChild()) {
                @Override
                public String getTag(CourseCategory courseCategory) {
                    return courseCategory.getName();
                }

                @Override
                public void onItemClick(CourseCategory courseCategory, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(categoryItem, position);
                    }
                }
            };
            holder.flLayout.setItems(selector);
        } else {
            holder.flLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public KnowledgeSortRightHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeSortRightHolder(inflater.inflate(R.layout.college_item_knowledge_sort_right, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // One type for all rows, equal to the layout id inflated in onCreateViewHolder.
        return R.layout.college_item_knowledge_sort_right;
    }

    public static class KnowledgeSortRightHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flLayout)
        FlowLayout flLayout;

        public KnowledgeSortRightHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
