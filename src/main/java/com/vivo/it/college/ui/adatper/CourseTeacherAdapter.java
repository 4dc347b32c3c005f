/*
 * Shows a list of Teacher items as rows of the course teacher layout. onCreateViewHolder inflates
 * a row and the holder's constructor binds its view fields. onBindViewHolder then fills those
 * fields from items at the given position, using the activity and inflater inherited from
 * BaseListAdapter. Row taps go to itemClickListener when one is set.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.utils.ImageLoadUtils;

public class CourseTeacherAdapter extends BaseListAdapter<Teacher, CourseTeacherAdapter.CourseTeacherHolder> {

    public CourseTeacherAdapter(Context mActivity) {
        super(mActivity);
    }

    @Override
    public void onBindViewHolder(CourseTeacherHolder holder, final int position) {
        final Teacher teacher = items.get(position);
        // Loads the teacher's circle photo into the image view with a rounding value of 90, using
        // the default teacher drawable as placeholder.
        ImageLoadUtils.displayImageRoundedWithPlaceholder(activity, holder.ivConver, teacher.getPhotoUrlCircle(), 90, R.drawable.college_ic_default_teacher);
        holder.tvName.setText(teacher.getUserName());
        // The organisation line is hidden for an empty or null value and made visible again
        // otherwise, because a recycled holder may still carry GONE from an earlier teacher.
        if(TextUtils.isEmpty(teacher.getBelongToOrg())){
            holder.tvPostion.setVisibility(View.GONE);
        }else{
            holder.tvPostion.setText(teacher.getBelongToOrg());
            holder.tvPostion.setVisibility(View.VISIBLE);
        }

        // An empty or null introduction is replaced by the no-description string instead of hiding
        // the view.
        if (TextUtils.isEmpty(teacher.getIntroduction())) {
            holder.tvDesc.setText(R.string.college_no_desc);
        } else {
            holder.tvDesc.setText(teacher.getIntroduction());
            holder.tvDesc.setVisibility(View.VISIBLE);
        }

        // Type 2 teachers get the certification icon to the right of the type text. setBounds is
        // needed because setCompoundDrawables draws nothing for a drawable without bounds. Other
        // types clear the icon so a recycled row does not keep it.
        if (teacher.getTeacherType() == 2) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_author_certification1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            holder.tvTeachType.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.tvTeachType.setCompoundDrawables(null, null, null, null);
        }

        // The listener captures this teacher and the bind-time position, so a click reports the
        // values from the last bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(teacher, position);
                }
            }
        });
    }

    @Override
    public CourseTeacherHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseTeacherHolder(inflater.inflate(R.layout.college_item_course_teacher, parent, false));
    }

    public static class CourseTeacherHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivConver)
        SimpleDraweeView ivConver;
        @BindView(R.id.tvLabel)
        TextView tvLabel;
        @BindView(R.id.tvOutLable)
        TextView tvOutLable;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPostion)
        TextView tvPostion;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.tvTeachType)
        TextView tvTeachType;

        public CourseTeacherHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
