/*
 * Shows a list of Teacher records as cards. onCreateViewHolder inflates the row, and the holder's
 * constructor binds its views through ButterKnife. onBindViewHolder then fills the photo, name,
 * organisation, introduction, tags, level badge and course counts from items. The inherited
 * activity, inflater, items and itemClickListener come from BaseListAdapter. A tap on a row passes
 * its Teacher and position to itemClickListener when one is set.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Teacher;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.TagLayoutHelper;

public class TeacherCenterAdapter extends BaseListAdapter<Teacher, TeacherCenterAdapter.TeacherCenterHolder> {

    public TeacherCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(TeacherCenterHolder holder, int position) {
        final Teacher teacher = items.get(position);
        // Loads the photo with corner argument 4 and shows the default-teacher drawable as a
        // placeholder.
        ImageLoadUtils.displayImageRoundedWithPlaceholder(activity, holder.ivConver, teacher.getPhotoUrl(), 4,
                R.drawable.college_ic_default_teacher);
        holder.tvName.setText(teacher.getUserName());
        holder.tvPostion.setText(teacher.getBelongToOrg());
        holder.tvDesc.setText(teacher.getIntroduction());
        TagLayoutHelper.setTags(activity, holder.llTag, teacher.getTagList());
        // Teacher type 2 gets an auth icon to the right of the name. Every other type clears it
        // explicitly, because holders are recycled and an icon from an earlier row would otherwise
        // stay.
        if (teacher.getTeacherType() == 2) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.college_ic_auth_teacher);
            // setCompoundDrawables draws only within the drawable's own bounds, so the bounds must
            // be set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.tvName.setCompoundDrawables(null, null, null, null);
        }

        // ivLevel is hidden on every bind. The level is shown through the icon on tvLevelTeacher
        // instead.
        holder.ivLevel.setVisibility(View.GONE);
        // For example, a getTeacherLevel() of 3 looks up the drawable named
        // college_ic_teacher_level3. getIdentifier returns 0 when no drawable has that name, and
        // the else branch then clears the icon.
        String imageResource = "college_ic_teacher_level" + teacher.getTeacherLevel();
        int resID = activity.getResources().getIdentifier(imageResource, "drawable", activity.getPackageName());
        if (resID > 0) {
            Drawable drawable = activity.getResources().getDrawable(resID);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvLevelTeacher.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.tvLevelTeacher.setCompoundDrawables(null, null, null, null);
        }
        // The level icon is applied whether or not there is a name. The whole view is shown only
        // when getTeacherLevelName() is non-empty, which covers both null and "".
        if (!TextUtils.isEmpty(teacher.getTeacherLevelName())) {
            holder.tvLevelTeacher.setVisibility(View.VISIBLE);
            holder.tvLevelTeacher.setText(teacher.getTeacherLevelName());
        } else {
            holder.tvLevelTeacher.setVisibility(View.GONE);
        }

        // Each branch ends with both tvLabel and tvOutLable hidden. Types 10 and 2 also write the
        // type name into tvOutLable and tvLabel respectively.
        if (teacher.getTeacherType() == 10) {
            holder.tvOutLable.setVisibility(View.GONE);
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setText(teacher.getTeacherTypeName());
        } else if (teacher.getTeacherType() == 2) {
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setVisibility(View.GONE);
            holder.tvLabel.setText(teacher.getTeacherTypeName());
        } else {
            holder.tvLabel.setVisibility(View.GONE);
            holder.tvOutLable.setVisibility(View.GONE);
        }

        // Concatenating with "" turns the number into a string. A bare int passed to setText would
        // be taken as a string resource id.
        holder.tvClassCount.setText("" + teacher.getAvailableCourseCount());

        holder.tvGiveLessonsCount.setText("" + teacher.getCourseCount());

        // A new listener is attached on each bind, so it always refers to this bind's teacher and
        // position.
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
    public TeacherCenterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach leaves adding the view to RecyclerView, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.college_item_teacher_center, parent, false);
        return new TeacherCenterHolder(view);
    }

    /**
     * The fields are package-private so that the generated binding class can assign them.
     */
    public static class TeacherCenterHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.flowTagLayout)
        FlowTagLayout llTag;
        @BindView(R.id.ivLevel)
        ImageView ivLevel;
        @BindView(R.id.tvClassCount)
        TextView tvClassCount;
        @BindView(R.id.tvGiveLessonsCount)
        TextView tvGiveLessonsCount;
        @BindView(R.id.llOther)
        LinearLayout llOther;
        @BindView(R.id.tvLevelTeacher)
        TextView tvLevelTeacher;

        public TeacherCenterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
