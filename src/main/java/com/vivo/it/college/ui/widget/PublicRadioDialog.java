/*
 * Builds one inflated row per string into a container, and each row's listener holds its own index
 * and text. The item listener is read when a row is tapped, so it can be set after construction.
 */
package com.vivo.it.college.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;

import java.util.ArrayList;

/**
 * A list of options; tapping one reports it with its position and closes the dialog.
 */
public class PublicRadioDialog extends Dialog {

    private TextView titleView;
    private ItemOnClickListener itemOnClickListener;

    public PublicRadioDialog(Context context, ArrayList<String> items) {
        super(context, R.style.Dialog);
        setContentView(R.layout.college_dialog_public_radio);
        titleView = findViewById(R.id.tvTitle);
        LinearLayout itemsLayout = findViewById(R.id.llItems);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            // Copied to finals so each anonymous listener keeps its own position and string.
            final int position = i;
            final String item = items.get(i);
            // Inflating against itemsLayout without attaching gives the row the parent's layout
            // params; addView below attaches it. The cast requires the row layout's root to be a
            // TextView.
            TextView itemView = (TextView) inflater.inflate(R.layout.college_item_public_radio, itemsLayout, false);
            itemView.setText(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemOnClickListener != null) {
                        itemOnClickListener.onItemClick(position, item);
                    }
                    // Closes whether or not a listener is set, so with none a tap just dismisses.
                    dismiss();
                }
            });
            itemsLayout.addView(itemView);
        }
    }

    public void setTitleGone() {
        titleView.setVisibility(View.GONE);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Receives the chosen option.
     */
    public interface ItemOnClickListener {
        void onItemClick(int position, String item);
    }
}
