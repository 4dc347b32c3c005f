/*
 * Fills a user profile card in a RecyclerView with one User item per row, using the inherited
 * items, activity and inflater. Each bind sets the avatar, name and department. It shows the
 * teacher-details link only for a positive teacher id and adds a badge after the teach-type text
 * when teacher type is 2. Tapping the link starts TeacherDetailsActivity with the teacher id in a
 * Bundle under "FLAG_TEACHER_ID". The views come from college_item_mine_info through the holder's
 * ButterKnife binding.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.User;
import com.vivo.it.college.ui.activity.TeacherDetailsActivity;
import com.vivo.it.college.utils.ActivityLauncher;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;

public class MineInfoAdapter extends BaseListAdapter<User, MineInfoAdapter.MineInfoHolder> {


    public MineInfoAdapter(Context activity) {
        super(activity);
        layoutHelper = LayoutHelperFactory.createFrameHelper();

    }

    @Override
    public void onBindViewHolder(@NonNull MineInfoHolder holder, int position) {
        User user = items.get(position);
        // A null item returns before any view is touched, so a recycled holder keeps the content
        // of whatever row it showed before.
        if (user == null) {
            return;
        }
        ImageLoadUtils.displayAvatar(activity, holder.ivAvatar, user.getAvatar());
        holder.tvName.setText(user.getUserName());
        holder.tvDepartment.setText(user.getBelongToOrg());

        // A teacher id of 0 or below hides the link with GONE, so it takes no space in the row.
        if (user.getTeacherId() > 0) {
            holder.tvTeacherDetails.setVisibility(View.VISIBLE);
        } else {
            holder.tvTeacherDetails.setVisibility(View.GONE);
        }

        // Both branches set the drawables because holders are recycled; without the else, a row
        // reused from a type-2 user would keep the badge.
        if (user.getTeacherType() == 2){
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_auth_teacher);
            // setCompoundDrawables draws nothing without bounds; here the width is the minimum
            // width and the height is the intrinsic height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            holder.tvTeachType.setCompoundDrawables(null,null,drawable,null);
        } else {
            holder.tvTeachType.setCompoundDrawables(null,null,null,null);
        }

        // The listener is replaced on every bind so it captures the current user, even while the
        // link is hidden.
        holder.tvTeacherDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("FLAG_TEACHER_ID", user.getTeacherId());
                ActivityLauncher.startActivityInPackage(activity, TeacherDetailsActivity.class, bundle);
            }
        });
    }

    @NonNull
    @Override
    public MineInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MineInfoHolder(inflater.inflate(R.layout.college_item_mine_info, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id gives every row the same view type, so all holders are
        // interchangeable.
        return R.layout.college_item_mine_info;
    }

    public static class MineInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTeacherDetails)
        TextView tvTeacherDetails;
        @BindView(R.id.tvDepartment)
        TextView tvDepartment;
        @BindView(R.id.tvContribution)
        TextView tvContribution;
        @BindView(R.id.tvCollect)
        TextView tvCollect;

        @BindView(R.id.tvTeachType)
        TextView tvTeachType;


        public MineInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
