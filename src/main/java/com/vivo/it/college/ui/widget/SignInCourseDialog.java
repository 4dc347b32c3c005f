/*
 * Shows a dialog listing sign-in records, one row per TrainingNodeSign. Each row shows either
 * sign-in and leave buttons or a status note, built from the record's signInStatus, status and
 * requestLeaveStatus codes. The constructor inflates the dialog layout, attaches the inner adapter
 * over the caller's list and sets the content view; title and cancel text appear only when set.
 * Callers register ItemOnClickListener callbacks for the two buttons, and a tap forwards the row's
 * position and record before dismissing. Each time the window gains focus, its height is capped at
 * 60% of the screen.
 */
package com.vivo.it.college.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vivo.it.college.R;
import com.vivo.it.college.bean.TrainingNodeSign;
import com.vivo.it.college.utils.DateFormatUtils2;

import java.util.List;

public class SignInCourseDialog extends Dialog {
    private Context context;
    private TextView tvTitle;
    private TextView tvCancel;
    private View lineView;
    private View cancelLine;
    private ListView listView;

    /**
     * Read at tap time rather than when a row is bound, so they may be set after construction;
     * while one is null, its button neither calls back nor dismisses the dialog.
     */
    private ItemOnClickListener signInClickListener;
    private ItemOnClickListener leaveClickListener;


    /**
     * Kept by reference and read by the adapter for its count and rows; a null list fails as soon
     * as the ListView asks for its count.
     */
    private List<TrainingNodeSign> signInList;

    public SignInCourseDialog(Context context, List<TrainingNodeSign> signInList) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.signInList = signInList;
        // Inflated with no parent, so the root's layout_* attributes are not applied.
        View view = LayoutInflater.from(context).inflate(
                R.layout.college_layout_custom_dialog, null);
        tvTitle = view.findViewById(R.id.item_dialog_title);
        tvCancel = view.findViewById(R.id.cancel_dialog_title);
        lineView = view.findViewById(R.id.item_dialog_line);
        cancelLine = view.findViewById(R.id.cancel_dialog_line);

        listView = view.findViewById(R.id.item_dialog_list_lv);
        CourseSignInAdapter adapter = new CourseSignInAdapter();
        listView.setAdapter(adapter);


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    /**
     * 设置自定义dialog的高度
     */
    private void setHeight() {
        // Needs a laid-out decor view: before the first layout its height is 0, so the cap would
        // not apply.
        Window window = this.getWindow();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        double percentageHeight = 0.6;//屏幕百分比
        int winHeight = window.getDecorView().getHeight();
        int height = display.heightPixels;
        // The height only ever shrinks to the cap. On a 2000 px screen the cap is 1200, so a 1500
        // px window becomes 1200 while an 800 px window keeps its own height.
        if (winHeight >= (int) (height * percentageHeight)) {
            params.height = (int) (height * percentageHeight);
        }
        window.setAttributes(params);

    }

    /**
     * 窗口获得焦点时调整高度
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus losses are ignored, and every focus gain reapplies the cap.
        if (!hasFocus) {
            return;
        }
        setHeight();
    }

    /**
     * Takes a string resource id and shows the cancel row unconditionally, unlike the String
     * overload.
     */
    public void setCancel(int cancel) {
        tvCancel.setVisibility(View.VISIBLE);
        cancelLine.setVisibility(View.VISIBLE);
        tvCancel.setText(cancel);
    }

    /**
     * 请假
     *
     * @param onClickListener
     */
    public void setLeaveClickListener(ItemOnClickListener onClickListener) {
        this.leaveClickListener = onClickListener;
    }

    /**
     * 签到
     *
     * @param onClickListener
     */
    public void setSignInClickListener(ItemOnClickListener onClickListener) {
        this.signInClickListener = onClickListener;
    }

    /**
     * Replaces Dialog's window-title behaviour: the text goes into the layout's own title view,
     * which is shown along with its divider.
     */
    @Override
    public void setTitle(int title) {
        tvTitle.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }


    /**
     * Null or empty text leaves the cancel row's visibility unchanged.
     */
    public void setCancel(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setVisibility(View.VISIBLE);
            cancelLine.setVisibility(View.VISIBLE);
            tvCancel.setText(cancel);
        }
    }

    /**
     * Same rule as the String setCancel: an empty or null title changes nothing.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }


    /**
     * Inner class, so it reads the dialog's signInList, context and listeners directly.
     */
    public class CourseSignInAdapter extends BaseAdapter {

        /**
         * Maps status to one text line. 0 gives the end-time message; 1, 3 and 4 append a fixed
         * suffix to the record's created time; 2 gives a fixed leave text; any other value gives
         * an empty string.
         */
        private String getStatusStr(TrainingNodeSign sign) {
            switch (sign.getStatus()) {
                case 0:
                    return context.getString(R.string.college_sign_in_end_time,
                            DateFormatUtils2.formatSlashDateTime(context, sign.getEndTime()));
                case 1:
                    return DateFormatUtils2.formatTime(context, sign.getCreatedTime())
                            + context.getString(R.string.college_sign_in);
                case 2:
                    return context.getString(R.string.college_has_ask_for_leave);
                case 3:
                    return DateFormatUtils2.formatTime(context, sign.getCreatedTime())
                            + context.getString(R.string.college_sign_in_late);
                case 4:
                    return DateFormatUtils2.formatTime(context, sign.getCreatedTime())
                            + context.getString(R.string.college_absence);
                default:
                    return "";
            }
        }

        @Override
        public int getCount() {
            return signInList.size();
        }

        @Override
        public Object getItem(int position) {
            return signInList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the row id.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are recycled. A fresh row is inflated and its holder stored as the tag only
            // when convertView is null; otherwise the holder from the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.college_item_course_sign_in, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TrainingNodeSign nodeSign = signInList.get(position);
            holder.tvName.setText(nodeSign.getName());

            // Every optional view is hidden first because a recycled row keeps whatever its
            // previous record showed; each branch below then turns on only its own views.
            holder.btnSign.setVisibility(View.GONE);
            holder.btnLeave.setVisibility(View.GONE);
            holder.tvEnd.setVisibility(View.GONE);
            holder.tvException.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);

            // signInStatus chooses the layout. 0 shows the end time and both buttons, 1 shows the
            // outcome of a finished sign-in, 2 shows the end label and end time, 3 shows a
            // no-sign-needed note, and any other value shows an unknown-status note.
            if (nodeSign.getSignInStatus() == 0) {//正在进行
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(context.getString(R.string.college_sign_in_end_time,
                        DateFormatUtils2.formatSlashDateTime(context, nodeSign.getEndTime())));

                holder.btnSign.setVisibility(View.VISIBLE);
                holder.btnLeave.setVisibility(View.VISIBLE);

                // requestLeaveStatus sets the leave button: 1 (pending) and 3 (approved) disable
                // it, while 2 (rejected) and any other value leave it tappable, each with its own
                // text.
                if (nodeSign.getRequestLeaveStatus() == 1) {//正在请假
                    holder.btnLeave.setText(R.string.college_request_asking);
                    holder.btnLeave.setEnabled(false);
                } else if (nodeSign.getRequestLeaveStatus() == 2) {//请假驳回
                    holder.btnLeave.setText(R.string.college_request_ask_reject);
                    holder.btnLeave.setEnabled(true);
                } else if (nodeSign.getRequestLeaveStatus() == 3) {//请假通过
                    holder.btnLeave.setText(R.string.college_has_ask_for_leave);
                    holder.btnLeave.setEnabled(false);
                } else {
                    holder.btnLeave.setText(R.string.college_ask_for_leave);
                    holder.btnLeave.setEnabled(true);
                }
            } else if (1 == nodeSign.getSignInStatus()) {//已结束
                holder.tvEnd.setVisibility(View.VISIBLE);
                holder.tvEnd.setText(R.string.college_sign_in_end);
                if (nodeSign.getStatus() == 0) {
                    holder.tvException.setVisibility(View.VISIBLE);
                    holder.tvException.setText(R.string.college_not_sign_in);
                    holder.tvException.setTextColor(context.getColor(R.color.college_c_ea4f3f));
                } else if (nodeSign.getStatus() == 1) {//签到(签到文案+签到时间)
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(context.getString(R.string.college_sign_at_time,
                            DateFormatUtils2.formatSlashDateTime(context, nodeSign.getCreatedTime())));
                    holder.tvStatus.setTextColor(context.getColor(R.color.college_c_93a2bf));
                } else if (nodeSign.getStatus() == 2) {
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(R.string.college_ask_for_leave);
                    holder.tvStatus.setTextColor(context.getColor(R.color.college_c_fab277));
                } else if (nodeSign.getStatus() == 3) {//迟到
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText(R.string.college_sign_in_late);
                    holder.tvStatus.setTextColor(context.getColor(R.color.college_c_fab277));
                } else if (nodeSign.getStatus() == 5) {//请假
                    holder.tvException.setVisibility(View.VISIBLE);
                    holder.tvException.setTextColor(context.getColor(R.color.college_c_ea4f3f));
                    if (nodeSign.getRequestLeaveStatus() == 1) {//正在请假
                        holder.tvException.setText(R.string.college_request_asking);
                    } else if (nodeSign.getRequestLeaveStatus() == 2) {//请假驳回
                        holder.tvException.setText(R.string.college_request_ask_reject);
                    } else if (nodeSign.getRequestLeaveStatus() == 3) {//请假通过
                        holder.tvException.setText(R.string.college_has_ask_for_leave);
                    } else {
                        holder.tvException.setText(R.string.college_ask_for_leave);
                    }
                } else {//其他异常情况----缺勤
                    holder.tvException.setVisibility(View.VISIBLE);
                    holder.tvException.setText(R.string.college_absence);
                    holder.tvException.setTextColor(context.getColor(R.color.college_c_ea4f3f));
                }
            } else if (2 == nodeSign.getSignInStatus()) {
                holder.tvEnd.setVisibility(View.VISIBLE);
                holder.tvEnd.setText(R.string.college_sign_in_end);
                holder.tvStatus.setText(context.getString(R.string.college_sign_in_end_time,
                        DateFormatUtils2.formatSlashDateTime(context, nodeSign.getEndTime())));
                holder.tvStatus.setVisibility(View.VISIBLE);
            } else if (3 == nodeSign.getSignInStatus()) {//未启用
                holder.tvException.setVisibility(View.VISIBLE);
                holder.tvException.setText(R.string.college_not_need_sign);
            } else {//其他异常情况
                holder.tvException.setVisibility(View.VISIBLE);
                holder.tvException.setText(R.string.college_unknown_status);
            }

            // Listeners are set on every bind, so a recycled row's buttons report the current
            // position and record rather than those of the row's earlier use. A tap calls back
            // first and only then dismisses.
            holder.btnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (signInClickListener != null) {
                        signInClickListener.onItemClick(position, nodeSign);
                        dismiss();
                    }
                }
            });
            holder.btnLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leaveClickListener != null) {
                        leaveClickListener.onItemClick(position, nodeSign);
                        dismiss();
                    }
                }
            });
            return convertView;
        }

        /**
         * Its fields are assigned by the generated binding that ButterKnife.bind finds for this
         * class.
         */
        public class ViewHolder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.btn_sign)
            TextView btnSign;
            @BindView(R.id.btn_leave)
            TextView btnLeave;
            @BindView(R.id.tv_end)
            TextView tvEnd;
            @BindView(R.id.tv_status)
            TextView tvStatus;
            @BindView(R.id.tv_exception)
            TextView tvException;


            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * id receives the row's position in signInList, not an id of the record.
     */
    public interface ItemOnClickListener {
        void onItemClick(int id, TrainingNodeSign nodeSign);
    }


}
