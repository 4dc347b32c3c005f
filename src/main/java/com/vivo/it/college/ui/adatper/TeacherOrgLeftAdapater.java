/*
 * Lists TeacherOrg entries as selectable titles. The entry held in selectedOrg is drawn in the
 * selected state. Tapping a title refreshes the list, reports the entry to itemClickListener and
 * then records it as selected. setSelectedOrg changes the selection without refreshing the list.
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
import com.vivo.it.college.bean.TeacherOrg;

public class TeacherOrgLeftAdapater extends BaseListAdapter<TeacherOrg, TeacherOrgLeftAdapater.KnowledgeSortLeftHolder> {
    /**
     * Compared by reference, so it only highlights a row when it is the same object as one in
     * items. Null means no row is highlighted.
     */
    TeacherOrg selectedOrg = null;

    public TeacherOrgLeftAdapater(Context context) {
        super(context);
    }

    public TeacherOrg getSelectedOrg() {
        return selectedOrg;
    }

    @Override
    public void onBindViewHolder(KnowledgeSortLeftHolder holder, final int position) {
        final TeacherOrg sort = items.get(position);
        // Selection is set or cleared explicitly on every bind, because recycled holders keep
        // their old state.
        if(selectedOrg == sort){
            holder.tvTitle.setSelected(true);
        }else {
            holder.tvTitle.setSelected(false);
        }
        holder.tvTitle.setText(sort.getName());
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    // notifyDataSetChanged only asks for a new layout, and the rows are rebound
                    // after selectedOrg is updated below. While onItemClick runs, getSelectedOrg
                    // still returns the previous entry. Without a listener, a tap changes nothing.
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(sort, position);
                    selectedOrg = sort;
                }
            }
        });
    }

    @Override
    public KnowledgeSortLeftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KnowledgeSortLeftHolder(
                inflater.inflate(R.layout.college_item_knowledge_sort_left, parent, false)
        );
    }

    public static class KnowledgeSortLeftHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;


        public KnowledgeSortLeftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSelectedOrg(TeacherOrg selectedOrg) {
        // No refresh happens here, so the caller has to notify the adapter for the highlight to
        // change.
        this.selectedOrg = selectedOrg;
    }
}
