/*
 * Wraps one inflated layout and exposes setters for its title, content and two buttons. The
 * content frame holds one view at a time. setContent with text restores the built-in text view,
 * and setContent with a view swaps in that view. Button clicks go through fixed handlers that read
 * the current listener when clicked, so listeners can be set before or after showing.
 */
package com.vivo.it.college.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.it.college.R;

/**
 * The app's common prompt: a title, a content area (text or any view) and up to two buttons. A
 * button runs its listener and then closes the dialog; without a listener it only closes it.
 */
public class PublicDialog extends Dialog {

    private TextView titleView;
    private View dividerView;
    private FrameLayout contentLayout;
    private TextView contentTextView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Read at click time, not when the button is wired; null means the button only closes the
     * dialog.
     */
    private OnClickListener leftListener;
    private OnClickListener rightListener;

    public PublicDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.college_dialog_public);
        titleView = findViewById(R.id.tvTitle);
        dividerView = findViewById(R.id.viewDivider);
        contentLayout = findViewById(R.id.flContent);
        contentTextView = findViewById(R.id.tvContent);
        leftButton = findViewById(R.id.tvLeft);
        rightButton = findViewById(R.id.tvRight);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
                // The dialog closes after the listener returns, so a dismiss listener set through
                // setDismissLinstner runs after the button's listener.
                dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setContent(CharSequence content) {
        // Puts the text view back in the frame in case a custom view replaced it earlier.
        showContentView(contentTextView);
        contentTextView.setText(content);
    }

    public void setContent(int contentId) {
        // Resolves the resource to a string and takes the text path, so the text view is restored
        // here too.
        setContent(getContext().getString(contentId));
    }

    /**
     * Puts the given view in place of the text content.
     */
    public void setContent(View view) {
        showContentView(view);
    }

    private void showContentView(View view) {
        // Swaps only when the view is not already in the frame, so repeated text updates leave it
        // in place. A view with some other parent makes addView throw IllegalStateException.
        if (view.getParent() != contentLayout) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }
    }

    public void setContentGravity(int gravity) {
        // Affects only the built-in text view; a custom content view is left as it is.
        contentTextView.setGravity(gravity);
    }

    public View getContentView() {
        // Returns the frame holding the content, not the text view or custom view inside it.
        return contentLayout;
    }

    public View getViewDivider() {
        return dividerView;
    }

    public TextView getRightBT() {
        return rightButton;
    }

    public void setLeftButton(CharSequence text) {
        leftButton.setText(text);
    }

    public void setLeftButton(int textId) {
        leftButton.setText(textId);
    }

    public void setRightButton(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightButton(int textId) {
        rightButton.setText(textId);
    }

    public void setLeftButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button frees its space in the layout.
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonClick(OnClickListener listener) {
        this.leftListener = listener;
    }

    public void setRightButtonClick(OnClickListener listener) {
        this.rightListener = listener;
    }

    public void setDismissLinstner(DialogInterface.OnDismissListener listener) {
        // Passes the listener to setOnDismissListener, which runs on every close, including after
        // a button press.
        setOnDismissListener(listener);
    }

    // Callers open and close the dialog under these names as well as show() and dismiss().
    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * Button listener of the dialog.
     */
    public interface OnClickListener {
        void onClick(View v);
    }
}
