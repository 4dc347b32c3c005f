/*
 * Shows a list of status strings, one text row each, placed by the layout helper from
 * LayoutHelperFactory.createFrameHelper. Each row is inflated from one layout and bound to its
 * holder through ButterKnife. The row's text is the string at its position in the inherited items
 * list.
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

public class ActionPlanFeedBackStatusAdapter extends BaseListAdapter<String, ActionPlanFeedBackStatusAdapter.ActionPlanFeedBackStatusHolder> {


    public ActionPlanFeedBackStatusAdapter(Context activity) {
        super(activity);
        this.layoutHelper = LayoutHelperFactory.createFrameHelper();

    }

    @Override
    public void onBindViewHolder(final ActionPlanFeedBackStatusHolder holder, final int position) {
        holder.tvStatus.setText(items.get(position));
    }

    @Override
    public ActionPlanFeedBackStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionPlanFeedBackStatusHolder(inflater.inflate(R.layout.college_item_action_plan_feed_back_status, parent, false));
    }

    public static class ActionPlanFeedBackStatusHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        public ActionPlanFeedBackStatusHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so every row reports the same type and
        // onCreateViewHolder can ignore viewType.
        return R.layout.college_item_action_plan_feed_back_status;
    }

}
