// Stand-in for CircleDialog (com.mylhyl:circleDialog): a plain working dialog fragment with a
// title, a list of items laid out by the given LayoutManager and a negative button.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder collects the title, the item list with its layout manager and click listener, the
 * negative button and the item look from ConfigItems. show hands the builder to a new
 * BuilderDialogFragment, which reads it only in onCreateDialog. There, a vertical layout gets an
 * optional title row, a RecyclerView whose adapter makes one text row per item, and an optional
 * negative row. Each row is 48dp high. The negative button and an item tap both dismiss the
 * dialog, but an item tap does so only when there is no listener or the listener returns true.
 */
public class CircleDialog {

    public static class Builder {
        String title;
        ItemsParams itemsParams = new ItemsParams();
        List<?> items = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager;
        OnRvItemClickListener itemClickListener;
        String negativeText;
        View.OnClickListener negativeListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder configItems(ConfigItems configItems) {
            configItems.onConfig(itemsParams);
            return this;
        }

        /**
         * @param items a List or an array; each item is shown by its toString()
         */
        public Builder setItems(Object items, RecyclerView.LayoutManager layoutManager, OnRvItemClickListener listener) {
            if (items instanceof List) {
                this.items = (List<?>) items;
            } else if (items instanceof Object[]) {
                this.items = Arrays.asList((Object[]) items);
            }
            this.layoutManager = layoutManager;
            this.itemClickListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            BuilderDialogFragment fragment = new BuilderDialogFragment();
            fragment.builder = this;
            fragment.show(manager, "CircleDialog");
            return fragment;
        }
    }

    public static class BuilderDialogFragment extends DialogFragment {
        Builder builder;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            if (builder == null) {
                // Recreated by the system without its builder: nothing to show.
                dismissAllowingStateLoss();
                return dialog;
            }
            float density = getResources().getDisplayMetrics().density;
            int rowHeight = (int) (48 * density);
            LinearLayout content = new LinearLayout(requireContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            if (builder.title != null) {
                TextView titleView = new TextView(requireContext());
                titleView.setText(builder.title);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            RecyclerView recyclerView = new RecyclerView(requireContext());
            recyclerView.setLayoutManager(builder.layoutManager);
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView itemView = new TextView(parent.getContext());
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    itemView.setTextColor(builder.itemsParams.textColor);
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
                    params.bottomMargin = builder.itemsParams.dividerHeight;
                    itemView.setLayoutParams(params);
                    return new RecyclerView.ViewHolder(itemView) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(String.valueOf(builder.items.get(position)));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (builder.itemClickListener == null
                                    || builder.itemClickListener.onItemClick(v, holder.getAdapterPosition())) {
                                dismissAllowingStateLoss();
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    return builder.items.size();
                }
            });
            content.addView(recyclerView);
            if (builder.negativeText != null) {
                TextView negativeView = new TextView(requireContext());
                negativeView.setText(builder.negativeText);
                negativeView.setGravity(Gravity.CENTER);
                negativeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                negativeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.negativeListener != null) {
                            builder.negativeListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
                content.addView(negativeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
