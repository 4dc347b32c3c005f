/*
 * Shows a dialog that cannot be cancelled, whose image runs a frame animation as a busy indicator.
 * The public constructor fixes the theme. Views are built in onCreate, so the animation starts the
 * first time the dialog is shown. dismiss stops the animation and ignores any error while doing
 * so.
 */
package com.vivo.it.college.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vivo.it.college.R;

/**
 * 菊花dialog
 */
public class LoadingDialog extends Dialog {

    private Context context;
    private ImageView loadingView;

    public LoadingDialog(Context context) {
        // Routes to the private constructor with a fixed loading style, so callers cannot pick the
        // theme.
        this(context, R.style.loading_dialog);
    }

    private void initView(Context context) {
        Window window = getWindow();
        // The platform requires requestWindowFeature to run before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.college_load_dialog);
        // The back key and outside taps do not close the dialog; only dismiss() does.
        setCancelable(false);
        loadingView = findViewById(R.id.ivLoading);
        loadingView.setBackgroundResource(R.drawable.college_bg_loading);
        // This cast holds only while the background resource is an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
        animationDrawable.start();

    }

    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.college_loading);
        }

    }


    private LoadingDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is stopped after the window is gone. loadingView is still null if dismiss
        // runs before onCreate ever has.
        try {
            if (loadingView != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
                animationDrawable.stop();
            }
        } catch (Exception e) {
            // 忽略停止动画时的异常
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initView(getContext());
    }

    @Override
    public void show() {
        super.show();
    }
}
