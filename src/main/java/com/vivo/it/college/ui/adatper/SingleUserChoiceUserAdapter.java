/*
 * Lists users as rows with an avatar, a name and a position name on a white background. A tapped
 * user and its position are passed to the adapter's item click listener. The constructor builds
 * its own LinearLayoutHelper instead of taking one from LayoutHelperFactory. onCreateViewHolder
 * inflates the choice-user row, and onBindViewHolder fills it from the User at that position.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.utils.ImageLoadUtils;

public class SingleUserChoiceUserAdapter extends BaseListAdapter<User, SingleUserChoiceUserAdapter.UserChoiceHolder> {

    public SingleUserChoiceUserAdapter(Context activity) {
        super(activity);
        // The constructor argument is the divider height between rows, here 1.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        layoutHelper = linearLayoutHelper;
    }

    @Override
    public void onBindViewHolder(UserChoiceHolder holder, final int position) {
        User user = this.items.get(position);
        // The default avatar drawable is given to ImageLoadUtils as the placeholder for this view.
        ImageLoadUtils.displayAvatarWithPlaceholder(activity, holder.ivAvatar, user.getAvatar(), R.drawable.college_ic_default_avatar);
        holder.tvName.setText(user.getUserName());
        holder.tvPostion.setText(user.getPositionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set does nothing. The listener is rebuilt on each bind,
                // so it carries the position of the current binding.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
    }

    @Override
    public UserChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserChoiceHolder(inflater.inflate(R.layout.college_item_choice_user, parent, false));
    }



    public static class UserChoiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPostion)
        TextView tvPostion;

        public UserChoiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
