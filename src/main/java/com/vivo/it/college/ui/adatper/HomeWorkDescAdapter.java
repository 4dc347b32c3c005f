/*
 * Shows project nodes as rows of an optional description and a formatted end time. Each bind reads
 * the node at the position from BaseListAdapter's items and writes both views. The constructor
 * sets a frame layout helper.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.ProjectNode;
import com.vivo.it.college.utils.DateFormatUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class HomeWorkDescAdapter extends BaseListAdapter<ProjectNode, HomeWorkDescAdapter.HomeWorkDescHolder> {



    public HomeWorkDescAdapter(Context activity) {
        super(activity);
        layoutHelper=LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public void onBindViewHolder(HomeWorkDescHolder holder, int position) {
        ProjectNode projectNode=items.get(position);
        // A null or empty description hides tvName entirely. The else branch makes it visible
        // again, which a recycled holder needs if an earlier row hid it.
        if (TextUtils.isEmpty(projectNode.getDescription())){
            holder.tvName.setVisibility(View.GONE);
        }else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(projectNode.getDescription());
        }
        // The end time goes through DateFormatUtils with the college_date_format_yyMMddHHmm
        // pattern string, and the result fills the college_end_date template.
        holder.tvEndDate.setText(activity.getString(R.string.college_end_date,DateFormatUtils
                .formatMillis(activity,activity.getString(R.string.college_date_format_yyMMddHHmm),projectNode.getEndTime())));
    }




    @Override
    public HomeWorkDescHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeWorkDescHolder(inflater.inflate(R.layout.college_item_home_work_desc, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the only view type.
        return R.layout.college_item_home_work_desc;
    }

    public static class HomeWorkDescHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvEndDate)
        TextView tvEndDate;

        public HomeWorkDescHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
