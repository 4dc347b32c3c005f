/*
 * Builds and shows Material bottom sheet dialogs of three kinds: a list driven by a caller's
 * RecyclerView adapter, a column of text rows from a string array with an optional title and a
 * cancel row, and a share panel inflated from a layout. Each builder puts its content into a
 * BottomSheetDialog and makes the sheet's design_bottom_sheet container transparent, so only the
 * content's own backgrounds show. Each builder returns the dialog already showing. Taps on string
 * rows and share targets report through IBottomeSheetListner and then dismiss the dialog, while
 * the cancel rows only dismiss. The share panel reuses BottomSheetUtils.createBottomSheet for its
 * drag handle and wrapper.
 */
package com.vivo.it.college.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.DeviceInfo;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

/**
 * T and K only type the adapter given to the instance createBottomSheet; the static builders take
 * IBottomeSheetListner as a raw type and ignore them.
 */
public class BottomSheetDialogUtils<T, K extends RecyclerView.ViewHolder> {


    /**
     * The static builders pass the tapped row's text first and its position second. For example,
     * tapping the third string row gives (items[2], 2).
     */
    public interface IBottomeSheetListner<T> {
        void onSheetClickListner(T newPos, int oldPos);
    }

    /**
     * 根据传入的适配器生成列表弹窗
     */

    public BottomSheetDialog createBottomSheet(final Activity activity, BaseListAdapter<T, K> adapter,
                                               OnItemClickListener<T> listener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setAdapter(adapter);
        // The height is fixed at DisplayMetricsUtil.dip2px(activity, 300) whatever the item count, so a short list
        // leaves empty space and a long one scrolls.
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
            DisplayMetricsUtil.dip2px(activity, 300)));
        // Taps go to the adapter's listener and not to this dialog, so the sheet stays open after
        // a tap unless the caller dismisses the returned dialog.
        adapter.setOnItemClickListener(listener);
        bottomSheetDialog.setContentView(recyclerView);
        View view = (View) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // Clearing this container's colour lets the content's own backgrounds and any gaps between
        // them show through.
        view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        // show() is called before returning, so callers get a dialog that is already visible and
        // must not show it again.
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * 根据传入的字符串数据生成
     *
     * @param title 为空时不显示
     */
    public static BottomSheetDialog createBottomSheet(final Activity activity, String title, String[] items,
                                                      final IBottomeSheetListner bottomeListeners) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // TextUtils.isEmpty treats null and an empty title alike, and either one leaves out both
        // the title row and the divider under it.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(activity);
            tvTitle.setBackgroundColor(Color.WHITE);
            tvTitle.setTextColor(Color.parseColor("#9297a9"));
            tvTitle.setTextSize(12);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(title);
            tvTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayMetricsUtil.dip2px(activity, 48)));
            linearLayout.addView(tvTitle);

            TextView tvLine = new TextView(activity);
            tvLine.setBackgroundColor(Color.parseColor("#EDF0F5"));
            tvLine.setPadding(DisplayMetricsUtil.dip2px(activity, 10), 0, DisplayMetricsUtil.dip2px(activity, 10), 0);
            // The divider height is 1 raw pixel and is not passed through DisplayMetricsUtil.dip2px.
            tvLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(tvLine);
        }

        // Rows and dividers alternate. With three items the layout becomes item, line, item, line,
        // item, so no divider sits directly above the cancel row.
        for (int i = 0; i < items.length; i++) {
            TextView textView = new TextView(activity);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#262A33"));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(items[i]);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayMetricsUtil.dip2px(activity, 56)));
            // The index is copied into a final local because the lambda cannot capture the
            // changing loop variable; each row keeps its own position this way.
            final int index = i;
            textView.setOnClickListener(v -> {
                // The listener runs before dismiss on the same tap, receiving the row's text and
                // its position.
                bottomeListeners.onSheetClickListner(items[index], index);
                bottomSheetDialog.dismiss();
            });
            linearLayout.addView(textView);

            if (i < items.length - 1) {
                TextView tvLine = new TextView(activity);
                tvLine.setBackgroundColor(Color.parseColor("#EDF0F5"));
                tvLine.setPadding(DisplayMetricsUtil.dip2px(activity, 10), 0, DisplayMetricsUtil.dip2px(activity, 10), 0);
                tvLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                linearLayout.addView(tvLine);
            }

        }

        // The cancel row comes after all items with a 5 dip top margin, and that gap shows the
        // transparent container. It only dismisses and never calls the listener.
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.parseColor("#262A33"));
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.college_cancel);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayMetricsUtil.dip2px(activity, 56));
        params.topMargin = DisplayMetricsUtil.dip2px(activity, 5);
        textView.setLayoutParams(params);
        textView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        linearLayout.addView(textView);

        bottomSheetDialog.setContentView(linearLayout);

        View view = (View) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);

        view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * 底部的分享弹窗
     */
    public static BottomSheetDialog createShareBottomSheet(Activity activity, final IBottomeSheetListner listner) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The layout is inflated with a null parent, so the layout_ attributes on its root are not
        // applied. BottomSheetUtils.createBottomSheet sets or supplies the params the view needs.
        View view = inflater.inflate(R.layout.college_dialog_share, null);
        // This call already shows the dialog, so everything below changes a sheet that is on
        // screen.
        BottomSheetDialog dialog = BottomSheetUtils.createBottomSheet(activity, view);
        // This runs after BottomSheetUtils.createBottomSheet, so it replaces any background that
        // call put on this view.
        view.setBackgroundResource(R.drawable.college_bg_f2f2f7_top8dp);
        TextView tvVchat = (TextView) view.findViewById(R.id.tvVchat);
        TextView tvWechat = (TextView) view.findViewById(R.id.tvWechat);
        TextView tvWechatCircle = (TextView) view.findViewById(R.id.tvWechatCircle);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        // A target is hidden when DeviceInfo.isAppInstalled reports its package missing. One
        // package check hides both tvWechat and tvWechatCircle, and the cancel row always stays.
        if (!DeviceInfo.getInstance().isAppInstalled(activity, "com.tencent.mm")) {
            tvWechat.setVisibility(View.GONE);
            tvWechatCircle.setVisibility(View.GONE);
        }

        if (!DeviceInfo.getInstance().isAppInstalled(activity, "com.sie.mp")) {
            tvVchat.setVisibility(View.GONE);
        }
        tvCancel.setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        tvVchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each target has a fixed index (0, 1 or 2) that does not shift when other targets
                // are hidden, so a listener can switch on it.
                listner.onSheetClickListner(tvVchat.getText().toString(), 0);
                dialog.dismiss();
            }
        });

        tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onSheetClickListner(tvWechat.getText().toString(), 1);
                dialog.dismiss();
            }
        });

        tvWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listner.onSheetClickListner(tvWechatCircle.getText().toString(), 2);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
