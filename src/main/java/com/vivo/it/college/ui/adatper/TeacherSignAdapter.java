/*
 * Shows a list of teachers in a RecyclerView, one row per TeacherBrief, with an avatar, the name
 * and an optional date line. The signMode flag, fixed at construction, picks the row layout and
 * whether the organisation name is appended to the name. The clickable, decoration and date
 * settings are plain fields read only while a row binds, so they affect only rows bound after they
 * are set. The items, inflater, activity and item click listener used here are inherited from
 * BaseListAdapter.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.TeacherBrief;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.ImageLoadUtils;
import com.vivo.it.college.utils.LayoutHelperFactory;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.Date;

public class TeacherSignAdapter extends BaseListAdapter<TeacherBrief, TeacherSignAdapter.TeacherSignHolder> {

    private boolean decorationVisible = false;
    private boolean clickable = false;
    private Date displayDate;
    private boolean signMode;

    public TeacherSignAdapter(Context context, boolean signMode) {
        super(context);
        this.signMode = signMode;
        // Rows get a blank layout helper whose two margin arguments are both 16 dp, converted to
        // pixels with the density of the given context.
        layoutHelper = LayoutHelperFactory.createBlankHelperWithMargin(
                DisplayMetricsUtil.dip2px(context, 16.0F),
                DisplayMetricsUtil.dip2px(context, 16.0F));
    }

    @Override
    public TeacherSignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are bound through the same holder, so each must contain every id the holder
        // binds.
        if (signMode) {
            return new TeacherSignHolder(inflater.inflate(R.layout.college_item_teacher_sign, parent, false));
        } else {
            return new TeacherSignHolder(inflater.inflate(R.layout.college_item_teacher_expatriate, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(TeacherSignHolder holder, final int position) {
        final TeacherBrief brief = items.get(position);
        if (brief.getAvatar() != null) {
            holder.ivCover.setVisibility(View.VISIBLE);
            ImageLoadUtils.displayAvatar(activity, holder.ivCover, brief.getAvatar());
        } else {
            holder.ivCover.setVisibility(View.GONE);
        }
        // In sign mode with a non-empty organisation, a teacher A of organisation B reads A(B);
        // with no organisation, or outside sign mode, only the name is shown.
        if (signMode && brief.getOrgName() != null && !brief.getOrgName().isEmpty()) {
            holder.tvTeacher.setText(brief.getTeacherName() + "(" + brief.getOrgName() + ")");
        } else {
            holder.tvTeacher.setText(brief.getTeacherName());
        }
        holder.itemDecoration.setVisibility(decorationVisible ? View.VISIBLE : View.GONE);
        // When clickable is false no listener is set here; when true, the listener passes the
        // brief and position captured at bind time to itemClickListener.
        if (clickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(brief, position);
                }
            });
        }
        // The same displayDate is shown on every row; null hides both the time icon and its text.
        if (displayDate != null) {
            holder.ivTime.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateFormatUtils2.formatYearMonthDayTime(activity, displayDate));
        } else {
            holder.ivTime.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDecorationVisible(boolean visible) {
        this.decorationVisible = visible;
    }

    public void setDisplayDate(Date date) {
        this.displayDate = date;
    }

    /**
     * Its itemView field hides RecyclerView.ViewHolder.itemView and refers to the child with id
     * item_view, which is the view the adapter gives the click listener.
     */
    public static class TeacherSignHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_Cover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tv_teacher)
        TextView tvTeacher;
        @BindView(R.id.tv_teacher_flag)
        TextView tvTeacherFlag;
        @BindView(R.id.item_view)
        View itemView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_time)
        ImageView ivTime;
        @BindView(R.id.item_decoration)
        View itemDecoration;

        public TeacherSignHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
