/*
 * Renders ActionPlanTop items, each as a title, an avatar and a name, under a frame layout helper
 * from LayoutHelperFactory. One fixed row layout serves every position. onCreateViewHolder
 * inflates it and the holder binds the three views by annotation. onBindViewHolder then copies the
 * item at the position into them, loading the avatar through ImageLoadUtils.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ActionPlanTop;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class WriteActionPlanTopAdapter extends BaseListAdapter<ActionPlanTop, WriteActionPlanTopAdapter.WriteActionPlanTopHolder> {

    public WriteActionPlanTopAdapter(Context context) {
        super(context);
        layoutHelper = LayoutHelperFactory.createFrameHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type: the row layout's resource id.
        return R.layout.college_item_action_plan_top;
    }

    @Override
    public void onBindViewHolder(final WriteActionPlanTopHolder holder, int position) {
        ActionPlanTop actionPlanTop = items.get(position);

        holder.tvContent.setText(actionPlanTop.getTitle());
        // Image loading is handed to ImageLoadUtils with the activity, the target view and the
        // item's avatar value.
        ImageLoadUtils.displayAvatar(activity, holder.ivAvatar, actionPlanTop.getAvatar());
        holder.tvName.setText(actionPlanTop.getName());
    }

    @Override
    public WriteActionPlanTopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout must hold tvContent, ivAvatar and tvName, or the holder's required
        // bindings throw.
        return new WriteActionPlanTopHolder(inflater.inflate(R.layout.college_item_action_plan_top, parent, false));
    }

    public static class WriteActionPlanTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;

        public WriteActionPlanTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
