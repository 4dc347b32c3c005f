/*
 * Lists the accounts available to switch to, showing avatar, name, type label and user code. The
 * row whose id matches the stored current user id is tagged. Taps and long presses go through
 * private helpers, either to the inherited click listener or to a separately set long-click
 * listener. The current id and the listener are only stored by their setters, so a change shows
 * once rows are bound again.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.SwitchUser;
import com.vivo.it.college.bean.enumpackage.UserType;
import com.vivo.it.college.ui.widget.OnItemLongClickListener;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class SwitchAccountAdapter extends BaseListAdapter<SwitchUser, SwitchAccountAdapter.AccountViewHolder> {

    /**
     * Optional. When it is null, a long press is still consumed but no one is notified.
     */
    OnItemLongClickListener<SwitchUser> itemLongClickListener;
    /**
     * Compared with each user's id. It is 0 until setCurrentUserId is called.
     */
    private long currentUserId;

    public SwitchAccountAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createBlankHelper();
    }

    private void notifyItemClick(SwitchUser user, int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(user, position);
        }
    }

    private boolean notifyItemLongClick(SwitchUser user, int position, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(user, position);
        }
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, final int position) {
        // The last row hides its divider, and the other branch restores the divider on recycled
        // holders. With a single item, position 0 is the last row and shows no divider.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        final SwitchUser user = items.get(position);
        ImageLoadUtils.displayAvatar(activity, holder.avatarImage, user.getAvatar());
        holder.nameText.setText(user.getUserName());
        holder.typeText.setText(UserType.getUserTypeNameResId(user.getUserType()));
        holder.userCodeText.setText(user.getUserCode());
        // Both branches set visibility, so a recycled row never keeps another account's tag.
        if (currentUserId == user.getId()) {
            holder.currentAccountTag.setText(R.string.college_current_use);
            holder.currentAccountTag.setVisibility(View.VISIBLE);
        } else {
            holder.currentAccountTag.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(view -> notifyItemClick(user, position, view));
        holder.itemView.setOnLongClickListener(view -> notifyItemLongClick(user, position, view));
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(inflater.inflate(R.layout.college_item_switch_account, parent, false));
    }

    public void setItemLongClickListener(OnItemLongClickListener<SwitchUser> listener) {
        this.itemLongClickListener = listener;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarImage;
        TextView nameText;
        TextView typeText;
        TextView userCodeText;
        TextView currentAccountTag;
        View divider;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            nameText = itemView.findViewById(R.id.tvName);
            typeText = itemView.findViewById(R.id.tvType);
            userCodeText = itemView.findViewById(R.id.tvUserCode);
            currentAccountTag = itemView.findViewById(R.id.tvCurerntAccount);
            divider = itemView.findViewById(R.id.vLine);
        }
    }
}
