/*
 * Lists Message items, one row each. A row shows a rounded label pill filled with the message's
 * label color, a status marker and bold title for status 0 or 1, content with timestamps rewritten
 * by DateFormatUtils2, and the sent time. Compact mode prints the year in the sent time and hides
 * both the label and the status marker. A row tap passes the item and its position to
 * itemClickListener when one is set.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.Message;
import com.vivo.it.college.utils.DateFormatUtils2;
import com.vivo.it.college.utils.ScheduleFormatter;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class MsgAdapter extends BaseListAdapter<Message, MsgAdapter.MsgHolder> {
    /**
     * Assigned only by the two-argument constructor; the other constructor leaves it false.
     */
    private boolean compactMode;

    public MsgAdapter(Context activity) {
        super(activity);
        layoutHelper = new LinearLayoutHelper();
    }

    /**
     * Unlike the one-argument constructor, this one does not assign layoutHelper.
     */
    public MsgAdapter(Context activity, boolean compactMode) {
        super(activity);
        this.compactMode = compactMode;
    }

    @Override
    public void onBindViewHolder(@NonNull final MsgHolder holder, final int position) {
        holder.msgType.setText(items.get(position).getLabelName());
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A 15 dp radius, converted to pixels for the current display, rounds the label pill.
        gradientDrawable.setCornerRadius(DisplayMetricsUtil.dip2px(activity, 15.0F));
        // A label color that Color.parseColor rejects is caught here, so the pill is drawn without
        // a color set instead of the bind failing.
        try {
            gradientDrawable.setColor(Color.parseColor(items.get(position).getLabelColor()));
        } catch (Exception ex) {
        }
        holder.msgType.setBackground(gradientDrawable);
        // Status 0 or 1 shows the marker and a bold title; any other value uses INVISIBLE, which
        // keeps the marker's space so titles stay aligned.
        if (items.get(position).getStatus() == 0 || items.get(position).getStatus() == 1) {
            holder.msgStatus.setVisibility(View.VISIBLE);
            holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.msgStatus.setVisibility(View.INVISIBLE);
            holder.tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.tvTitle.setText(items.get(position).getTitle());
        holder.tvContent.setText(DateFormatUtils2.replaceTimestamps(activity, items.get(position).getContent()));
        // Compact rows print "yyyy-MM-dd  HH:mm" and others "MM-dd  HH:mm", both with two spaces
        // before the time.
        if (compactMode) {
            holder.tvSentTime.setText(ScheduleFormatter.formatDateWithPattern(items.get(position).getSentTime(), "yyyy-MM-dd  HH:mm"));
        } else {
            holder.tvSentTime.setText(ScheduleFormatter.formatDateWithPattern(items.get(position).getSentTime(), "MM-dd  HH:mm"));
        }
        // The click reads items.get(position) when tapped, using the position captured at bind
        // time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(items.get(position), position);
                }
            }
        });
        // This runs after the status branch above, so in compact mode GONE overrides the
        // visibility set there and both views take no space.
        if (compactMode) {
            holder.msgType.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MsgHolder(inflater.inflate(R.layout.college_item_msg, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_msg;
    }


    static class MsgHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.msgStatus)
        ImageView msgStatus;
        @BindView(R.id.msgType)
        TextView msgType;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvSentTime)
        TextView tvSentTime;


        MsgHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
