/*
 * Builds and shows the app's bottom sheet dialogs. These are text option lists from an array
 * resource or a string array, a wrapper that adds a drag handle and rounded background to any
 * view, an adapter-backed list whose height follows its row count, a course sign-up confirmation
 * and a star-rating comment form. createBottomSheet(Activity, View) is the common base: the course
 * and comment sheets, and the share sheet in BottomSheetDialogUtils, inflate a layout, pass it
 * there and then wire their buttons to the returned dialog. Every builder shows the dialog before
 * returning it. Taps report an index through the nested IBottomeSheetListner, and comments report
 * through ICommmentListener.
 */
package com.vivo.it.college.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vivo.it.college.R;
import com.vivo.it.college.bean.OfflineCourseDetail;
import com.vivo.it.college.ui.adatper.BaseListAdapter;
import com.vivo.it.college.utils.SpanUtils;
import com.vivo.it.college.utils.TimeUtils;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

import java.util.Date;

public class BottomSheetUtils {
    /**
     * 根据传入的字符串数组资源生成
     *
     * @param titleArray 选项的字符串数组资源
     */
    public static BottomSheetDialog createBottomSheet(final Activity activity, int titleArray, final IBottomeSheetListner bottomeListeners) {
        // This passes a null title, so no title row is built, and each option's position in the
        // array becomes the index given to the listener.
        return createBottomSheet(activity, null, activity.getResources().getStringArray(titleArray), bottomeListeners);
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
        // Both a null and an empty title skip the title row together with its divider.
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
            tvLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(tvLine);
        }

        for (int i = 0; i < items.length; i++) {
            TextView textView = new TextView(activity);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#262A33"));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setText(items[i]);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayMetricsUtil.dip2px(activity, 56)));
            // The index is copied to a final local because the click lambda cannot capture the
            // loop variable i.
            final int index = i;
            textView.setOnClickListener(v -> {
                // Only the position reaches the listener, unlike BottomSheetDialogUtils, which
                // also passes the text, so callers map the index back to their array.
                bottomeListeners.onSheetClickListner(index);
                bottomSheetDialog.dismiss();
            });
            linearLayout.addView(textView);

            // Dividers go only between rows. For example, two items give item, line, item,
            // followed by the cancel row after a 5 dip gap.
            if (i < items.length - 1) {
                TextView tvLine = new TextView(activity);
                tvLine.setBackgroundColor(Color.parseColor("#EDF0F5"));
                tvLine.setPadding(DisplayMetricsUtil.dip2px(activity, 10), 0, DisplayMetricsUtil.dip2px(activity, 10), 0);
                tvLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                linearLayout.addView(tvLine);
            }

        }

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
        // Cancel only dismisses; the listener is not told.
        textView.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        linearLayout.addView(textView);

        bottomSheetDialog.setContentView(linearLayout);

        View view = (View) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        // The sheet container is made transparent so that only the white rows paint, and the gap
        // above the cancel row stays see-through.
        view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * 在内容顶部加上拖动条后显示为底部弹窗
     */
    public static BottomSheetDialog createBottomSheet(final Activity activity, final View contentView) {
        // Only this builder creates the dialog with R.style.BottomSheetStyle; the string and
        // adapter list builders in this class use the default theme.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetStyle);
        LinearLayout lp;
        // A vertical LinearLayout is decorated in place, and any other view is wrapped in a new
        // vertical LinearLayout. Both paths give 16 dip top padding, the rounded background and
        // the handle placed above the content.
        if (contentView instanceof LinearLayout
            && ((LinearLayout) contentView).getOrientation() == LinearLayout.VERTICAL) {
            lp = (LinearLayout) contentView;
            // setPadding replaces all four paddings, so any left, right or bottom padding from the
            // layout becomes 0.
            lp.setPadding(0, DisplayMetricsUtil.dip2px(activity, 16), 0, 0);
            lp.setBackgroundResource(R.drawable.bg_bottom_sheet_recycleview);
            // A view inflated with a null parent has no layout params yet, so defaults are created
            // before the cast on the next line.
            if (lp.getLayoutParams() == null) {
                lp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ((LinearLayout.LayoutParams) lp.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            TextView tvFlag = new TextView(activity);
            tvFlag.setBackgroundColor(Color.parseColor("#c2c7d1"));
            // The handle is 33 by 3 in DisplayMetricsUtil.dip2px units and is centred horizontally.
            tvFlag.setLayoutParams(new LinearLayout.LayoutParams(DisplayMetricsUtil.dip2px(activity, 33),
                DisplayMetricsUtil.dip2px(activity, 3)));
            ((LinearLayout.LayoutParams) tvFlag.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            // The handle is inserted at index 0 so it sits above the view's existing children.
            lp.addView(tvFlag, 0);

        } else {
            lp = new LinearLayout(activity);
            lp.setOrientation(LinearLayout.VERTICAL);
            lp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.setPadding(0, DisplayMetricsUtil.dip2px(activity, 16), 0, 0);
            lp.setBackgroundResource(R.drawable.bg_bottom_sheet_recycleview);
            ((LinearLayout.LayoutParams) lp.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            TextView tvFlag = new TextView(activity);
            tvFlag.setBackgroundColor(Color.parseColor("#c2c7d1"));
            tvFlag.setLayoutParams(new LinearLayout.LayoutParams(DisplayMetricsUtil.dip2px(activity, 33),
                DisplayMetricsUtil.dip2px(activity, 3)));
            ((LinearLayout.LayoutParams) tvFlag.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            lp.addView(tvFlag);
            // The handle is added before the content, so it appears on top of it.
            lp.addView(contentView);
        }

        bottomSheetDialog.setContentView(lp);

        View view = (View) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * 根据传入的适配器生成列表弹窗
     *
     * @param maxHeight 列表的最大高度
     * @param rowHeight 每行的高度
     */
    public static BottomSheetDialog createBottomSheet(final Activity activity, final BaseListAdapter adapter,
                                                      final int maxHeight, int rowHeight) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        // The row count is read only once, so later changes to the adapter's items do not resize
        // the sheet. An empty adapter gives a list height of 0, leaving only the handle.
        final int rowCount = adapter.getItems().size();
        // rowHeight and maxHeight are in the units passed to DisplayMetricsUtil.dip2px. For example, 10 rows of 48
        // give 480, which is clamped to a maxHeight of 300, while 3 rows give 144.
        int recycleviewH = rowCount * rowHeight;
        if (recycleviewH > maxHeight) {
            recycleviewH = maxHeight;
        }
        LinearLayout lp = new LinearLayout(activity);
        lp.setOrientation(LinearLayout.VERTICAL);
        lp.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayMetricsUtil.dip2px(activity, recycleviewH + 24)));
        lp.setPadding(0, DisplayMetricsUtil.dip2px(activity, 16), 0, 0);
        lp.setBackgroundResource(R.drawable.bg_bottom_sheet_recycleview);
        ((LinearLayout.LayoutParams) lp.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        TextView tvFlag = new TextView(activity);
        tvFlag.setBackgroundColor(Color.parseColor("#c2c7d1"));
        tvFlag.setLayoutParams(new LinearLayout.LayoutParams(DisplayMetricsUtil.dip2px(activity, 33),
            DisplayMetricsUtil.dip2px(activity, 3)));
        ((LinearLayout.LayoutParams) tvFlag.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        lp.addView(tvFlag);
        RecyclerView recyclerView = new RecyclerView(activity);
        if (recycleviewH > maxHeight) {
            recycleviewH = maxHeight;
        }
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DisplayMetricsUtil.dip2px(activity, recycleviewH)));
        ((RecyclerView.LayoutParams) recyclerView.getLayoutParams()).topMargin = DisplayMetricsUtil.dip2px(activity, 5);
        lp.addView(recyclerView);

        recyclerView.addItemDecoration(new SimplePaddingDecoration(activity, 1));

        // The layout manager is set before the adapter, because a RecyclerView without one does
        // not lay out its items.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        bottomSheetDialog.setContentView(lp);
        View view = (View) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    /**
     * The sheet is filled from the first entry of getNodeEnrollList, so that list needs at least
     * one entry; place, teacher and the enrollment window all come from it.
     */
    public static BottomSheetDialog createComfirmCourseBottomSheet(final Activity activity, OfflineCourseDetail detail,
                                                                   final IBottomeSheetListner bottomeSheetListner) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.college_dialog_comfirm_offline_course, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvPlace = view.findViewById(R.id.tvPlace);
        TextView tvTeacher = view.findViewById(R.id.tvTeacher);
        TextView tvSignIn = view.findViewById(R.id.tvSignIn);
        tvTitle.setText(SpanUtils.courseSpan(detail.getCourseTypeName(), detail.getTitle()));
        tvPlace.setText(detail.getNodeEnrollList().get(0).getPlace());
        tvTeacher.setText(detail.getNodeEnrollList().get(0).getTeacher());
        // The enroll start and end values go through new Date(long), so they are epoch
        // milliseconds. TimeUtils.formatDateRangeWithSeconds formats them as one range string.
        String start = TimeUtils.formatDateRangeWithSeconds(activity, new Date(detail.getNodeEnrollList().get(0).getEnrollStartTime()), new Date(detail.getNodeEnrollList().get(0).getEnrollEndTime()));
        tvTime.setText(start);
        // The dialog is created and shown only after all texts are filled.
        BottomSheetDialog dialog = BottomSheetUtils.createBottomSheet(activity, view);

        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in button is the only view given a click handler here, and it always
                // reports index 0 before dismissing.
                bottomeSheetListner.onSheetClickListner(0);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * The tip under the stars follows every rating change through setRatingTips. Submit is refused
     * until at least some stars are set.
     */
    public static BottomSheetDialog createCommentDialog(final Activity activity, ICommmentListener listener) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.college_view_course_commit_comment, null);

        BottomSheetDialog dialog = BottomSheetUtils.createBottomSheet(activity, view);
        SimpleRatingBar rating = view.findViewById(R.id.srbView);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        EditText etContent = view.findViewById(R.id.etContent);
        LinearLayout vLogin = view.findViewById(R.id.btn_login);
        TextView tvText = view.findViewById(R.id.tvText);
        ImageView ivLoading = view.findViewById(R.id.ivLoading);
        tvText.setText(R.string.college_submit);
        rating.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                setRatingTips(activity, tvMessage, rating);
            }
        });

        vLogin.setOnClickListener(view1 -> {
            // A zero rating shows a prompt in college_c_ff9b80 and returns without dismissing, so
            // the user can set stars and submit again. The next rating change resets the colour.
            if (rating.getRating() == 0) {
                tvMessage.setText(R.string.college_please_click_star_and_give_score);
                tvMessage.setTextColor(activity.getResources().getColor(R.color.college_c_ff9b80));
                return;
            }
            String content = etContent.getText().toString();
            if (!TextUtils.isEmpty(content)) {

            }
            // The star value is doubled before sending, for example 3.5 stars send 7.0. The text
            // is passed even when it is empty.
            listener.doComment(content, rating.getRating() * 2);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * The label is chosen by rounding the rating up, so 3.5 picks case 4 and 2.5 picks case 3; any
     * part-star moves to the next level. The score shown is (int)(rating * 2), so 3.5 shows 7. A
     * rating of 0, or one that rounds above 5, matches no case and leaves the text unchanged, yet
     * the colour is still reset.
     */
    private static void setRatingTips(Context context, TextView tipView, float rating) {
        switch ((int) Math.ceil(rating)) {
            case 1:
                tipView.setText(context.getString(R.string.college_place_holer2, context.getString(R.string.college_many_score, "" + (int) (rating * 2)), context.getString(R.string.college_very_bumanyi)));
                break;
            case 2:
                tipView.setText(context.getString(R.string.college_place_holer2, context.getString(R.string.college_many_score, "" + (int) (rating * 2)), context.getString(R.string.college_bumanyi)));
                break;
            case 3:
                tipView.setText(context.getString(R.string.college_place_holer2, context.getString(R.string.college_many_score, "" + (int) (rating * 2)), context.getString(R.string.college_yiban)));
                break;
            case 4:
                tipView.setText(context.getString(R.string.college_place_holer2, context.getString(R.string.college_many_score, "" + (int) (rating * 2)), context.getString(R.string.college_manyi)));
                break;
            case 5:
                tipView.setText(context.getString(R.string.college_place_holer2, context.getString(R.string.college_many_score, "" + (int) (rating * 2)), context.getString(R.string.college_very_manyi)));
                break;
        }
        tipView.setTextColor(context.getResources().getColor(R.color.college_c_6c7485));

    }

    /**
     * This index-only callback is used by this class's builders. It is a separate type from
     * BottomSheetDialogUtils.IBottomeSheetListner, which also receives the item.
     */
    public interface IBottomeSheetListner {
        void onSheetClickListner(int index);
    }
}
