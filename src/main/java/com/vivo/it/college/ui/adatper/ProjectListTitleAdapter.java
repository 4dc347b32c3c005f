/*
 * Shows a list of plain strings as clickable title rows. The row layout comes from the
 * constructor, defaulting to college_project_list_title. It is also returned as the view type, so
 * all rows share one holder type. Tapping a title passes the string and its position to the
 * inherited itemClickListener when one is set.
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

public class ProjectListTitleAdapter extends BaseListAdapter<String, ProjectListTitleAdapter.ProjectListTitleHolder> {
    /**
     * Layout resource inflated for every row; it also serves as the view type.
     */
    private int layoutRes;

    public ProjectListTitleAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
        layoutRes = R.layout.college_project_list_title;
    }

    public ProjectListTitleAdapter(Context context, int layoutRes) {
        // Calls the default constructor first so the layout helper is set, then replaces the
        // default layout.
        this(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemViewType(int position) {
        // The same value is returned for every position, so RecyclerView treats all rows as one
        // type.
        return layoutRes;
    }

    @Override
    public ProjectListTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(layoutRes, parent, false);
        ProjectListTitleHolder holder = new ProjectListTitleHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProjectListTitleHolder bindHolder, int position) {
        bindHolder.tvTitle.setText(items.get(position));
        bindHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping a title does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    public static class ProjectListTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvProjectTitle)
        TextView tvTitle;

        public ProjectListTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
