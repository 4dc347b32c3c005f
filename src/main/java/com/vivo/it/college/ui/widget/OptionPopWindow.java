package com.vivo.it.college.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.Option;

import java.util.List;

/**
 * Filter panel at the screen's right edge: one group of chips per Option, built by the subclass
 * into root, with a reset and a confirm button. Confirm reports to the listener and closes the
 * panel; the subclass wires reset.
 */
public abstract class OptionPopWindow extends PopupWindow {

    protected Activity activity;
    protected List<Option> optionList;
    protected View.OnClickListener listener;
    protected LinearLayout root;
    protected TextView tvReset;

    public OptionPopWindow(Activity activity, List<Option> optionList, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.optionList = optionList;
        this.listener = listener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.college_pop_option_window, null);
        root = contentView.findViewById(R.id.llRoot);
        tvReset = contentView.findViewById(R.id.tvReset);
        contentView.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPopWindow.this.listener.onClick(v);
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        initRestAndOptionView();
    }

    /**
     * Adds one view per option group to root and sets the reset button's listener.
     */
    public abstract void initRestAndOptionView();
}
