/*
 * A confirm-style dialog with an optional title, message, text input and one or two buttons, built
 * from one inflated layout. The constructor inflates the views at once, so the chained setters can
 * be called before the dialog is shown; onCreate attaches the layout later at 80% of the screen
 * width. Each button is bound through bindButton, which also recomputes whether the button row
 * shows and the spacing between the buttons. The setTitle overrides and onKeyDown send the
 * platform's title and key paths into this layout and the optional key listener.
 */
package com.vivo.it.dbridge.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.DpUtil;
import com.wuxiaolong.androidutils.library.DisplayMetricsUtil;

public class CommonDialog extends Dialog {

    //region Dialog所有控件
    private TextView titleView;
    private EditText input;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Row holding the buttons; setButtonsVisible shows or hides it as a whole, and
     * updateButtonMargins sets the spacing of its children.
     */
    private ViewGroup buttonLayout;
    //endregion 控件

    private Context context;
    private View contentView;

    /**
     * When non-null, onKeyDown passes every key-down event to it.
     */
    private OnKeyListener keyListener;

    /**
     * The views exist from here on, but contentView is only set as the dialog's content in
     * onCreate.
     */
    public CommonDialog(Context context) {
        super(context, R.style.vvwidget_alert_dialog);
        initViews(context);
    }

    /**
     * The first child that is not GONE gets no left margin and every later child gets 10dp.
     * isFirst is updated after each child's margin is set, so leading GONE children keep it true.
     * With cancel GONE and confirm visible, both margins become 0; with both visible, cancel gets
     * 0 and confirm gets 10dp.
     */
    private void updateButtonMargins() {
        boolean isFirst = true;
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            View child = buttonLayout.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            layoutParams.leftMargin = isFirst ? 0 : DpUtil.dpToPx(getContext(), 10.0F);
            child.setLayoutParams(layoutParams);
            if (isFirst) {
                isFirst = child.getVisibility() == View.GONE;
            }
        }
    }

    private void bindButton(String text, final ButtonClickListener listener, TextView button) {
        // A null listener does not hide this button; it only hides the row, and only when both
        // buttons are already GONE.
        if (listener == null) {
            setButtonsVisible(false);
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener returning false dismisses the dialog; returning true keeps it open.
                if (!listener.onDialogClick(CommonDialog.this)) {
                    dismiss();
                }
            }
        });
        button.setVisibility(View.VISIBLE);
        setButtonsVisible(true);
        // A null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }

        updateButtonMargins();
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated without a parent, so the size is given explicitly when setContentView is called
        // in onCreate.
        contentView = LayoutInflater.from(context).inflate(R.layout.vvwidget_base_dialog, null);
        messageView = contentView.findViewById(R.id.tv_content);
        titleView = contentView.findViewById(R.id.tv_title);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        contentView.findViewById(R.id.progressbar);
        buttonLayout = contentView.findViewById(R.id.layout_buttons);
        input = contentView.findViewById(R.id.et_input);
        // The window animation is set here, before the dialog is shown.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.vvwidget_alert_dialog_anim);
        }
    }



    /**
     * Returns true for an empty argument list. An INVISIBLE view counts as not gone.
     */
    private boolean allGone(View... views) {
        for (View v : views) {
            if (v.getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    /**
     * An INVISIBLE view counts as not visible, so only VISIBLE buttons can bring the row back.
     */
    private boolean anyVisible(View... views) {
        for (View v : views) {
            if (v.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public String getInputText() {
        return input.getText() == null ? "" : input.getText().toString();
    }

    /**
     * Changes the row only when the buttons agree: showing needs at least one VISIBLE button, and
     * hiding needs both to be GONE; otherwise the row keeps its current visibility.
     */
    public void setButtonsVisible(boolean visible) {
        if (visible) {
            if (anyVisible(cancelButton, confirmButton)) {
                buttonLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (allGone(cancelButton, confirmButton)) {
                buttonLayout.setVisibility(View.GONE);
            }
        }
    }

    public CommonDialog setCancelListener(ButtonClickListener listener) {
        setCancelButton(null, listener);
        return this;
    }

    public CommonDialog setCancelButton(String text, ButtonClickListener listener) {
        bindButton(text, listener, cancelButton);
        return this;
    }

    public CommonDialog setConfirmListener(ButtonClickListener listener) {
        setConfirmButton(null, listener);
        return this;
    }

    public CommonDialog setConfirmButton(String text, ButtonClickListener listener) {
        bindButton(text, listener, confirmButton);
        return this;
    }

    /**
     * A null or empty message hides the message view instead of showing blank text.
     */
    public CommonDialog setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setInputVisible(boolean visible) {
        if (visible) {
            input.setVisibility(View.VISIBLE);
        } else {
            input.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Does not change whether the field is shown; call setInputVisible for that. A null hint
     * becomes an empty hint.
     */
    public CommonDialog setInput(String hint, String text) {
        input.setText(text);
        input.setHint(hint == null ? "" : hint);
        return this;
    }

    public CommonDialog setTitleText(CharSequence title) {
        // An empty title leaves the view unchanged, so it never hides a title that is already
        // shown.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, a 1080px-wide screen gives a dialog 864px wide; the height wraps its
        // content.
        int mDialogWidth = (int) (DisplayMetricsUtil.getScreenWidth(getContext()) * 0.80);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                mDialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(this.contentView, lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener only observes the key: the result always comes from super, so the listener
        // cannot consume the event.
        if (keyListener != null) {
            keyListener.onKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the platform title call to the layout's own title view instead of the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(context.getString(titleId));
    }

    public interface ButtonClickListener {
        /**
         * @return true 表示不关闭dialog
         */
        boolean onDialogClick(CommonDialog dialog);
    }

    public interface OnKeyListener {
        void onKey(int keyCode, KeyEvent event);
    }
}
