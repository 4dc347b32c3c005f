/*
 * Shows one labeled selection row, placed with a SingleLayoutHelper: the label goes in tvName and
 * the chosen item's text goes in tvValue. The editable flag controls both the value color and
 * whether the row reacts to taps. Taps are forwarded to the inherited item click listener.
 */
package com.vivo.it.college.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.ISingleChoice;
import com.vivo.it.college.bean.User;

public class ChoiceViewAdapter<T extends ISingleChoice> extends BaseListAdapter<T, ChoiceViewAdapter.ChoiceViewHolder> {

    /**
     * Text for tvName, shown on every row whatever the item.
     */
    String label;
    boolean editable;

    public ChoiceViewAdapter(Context activity,String label) {
        super(activity);
        this.label = label;

        this.layoutHelper = new SingleLayoutHelper();

    }

    @Override
    public void onBindViewHolder(final ChoiceViewHolder holder, final int position) {
        holder.tvName.setText(label);
        if (items.get(position) != null) {
            // A User with non-empty display text shows that text; any other item, or a User
            // without it, shows getName().
            if (items.get(position) instanceof User) {
                if (!TextUtils.isEmpty(((User) items.get(position)).getDisplayText())) {
                    holder.tvValue.setText(((User) items.get(position)).getDisplayText());
                } else {
                    holder.tvValue.setText(items.get(position).getName());
                }
            } else {
                holder.tvValue.setText(items.get(position).getName());
            }
        } else {
            // A null item shows the please-select string instead of a value.
            holder.tvValue.setText(R.string.college_please_select);
        }
        if (editable) {
            holder.tvValue.setTextColor(ContextCompat.getColor(activity, R.color.college_c_415fff));
        } else {
            holder.tvValue.setTextColor(ContextCompat.getColor(activity, R.color.college_grey));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickListener) itemClickListener.onItemClick(items.get(position), position);
            }
        });

        // A disabled view does not fire its click listener, so taps only reach itemClickListener
        // while editable is true.
        holder.itemView.setEnabled(editable);

    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(inflater.inflate(R.layout.college_item_choice_view, parent, false));
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvValue)
        TextView tvValue;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.college_item_choice_view;
    }

    /**
     * Setters only store the value; the row shows it after the next bind, for example after the
     * adapter is notified.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
