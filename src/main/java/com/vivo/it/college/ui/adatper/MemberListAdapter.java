/*
 * Adapter that shows one ProjectMember name per row. onCreateViewHolder inflates the member row,
 * the holder binds tvName, and onBindViewHolder writes in the member's name for the position.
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
import com.vivo.it.college.bean.ProjectMember;

/**
 * Members of a project group, one name per row.
 */
public class MemberListAdapter extends BaseListAdapter<ProjectMember, MemberListAdapter.MemberHolder> {

    public MemberListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, which is the layout id itself.
        return R.layout.college_item_member;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(inflater.inflate(R.layout.college_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        // Rows have no click handling; only the name text is set, from the item at this position
        // in the inherited items list.
        holder.tvName.setText(items.get(position).getMemberName());
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        public MemberHolder(View itemView) {
            super(itemView);
            // Looks up tvName in the row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
