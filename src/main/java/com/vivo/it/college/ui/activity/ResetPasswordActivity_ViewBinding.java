/*
 * Binds ResetPasswordActivity's seven view fields to its layout and wires btn_confirm to
 * onConfirmClick through a debouncing listener. unbind clears them all and may run only once.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

/**
 * 名称：ResetPasswordActivity_ViewBinding
 */
public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ResetPasswordActivity target;

    private View confirmClickView;

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        // btn_confirm is found as a plain View so one reference can be cast into btnConfirm as a
        // LinearLayout and also kept for unbind. The debouncing listener lets a rapid repeat tap
        // reach onConfirmClick only once.
        View confirmView = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirmClick'");
        target.btnConfirm = Utils.castView(confirmView, R.id.btn_confirm, "field 'btnConfirm'", LinearLayout.class);
        confirmClickView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick(p0);
            }
        });
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
        target.img_clear_new_pwd = Utils.findRequiredViewAsType(source, R.id.img_clear_new_pwd, "field 'img_clear_new_pwd'", ImageView.class);
        target.img_clear_name = Utils.findRequiredViewAsType(source, R.id.img_clear_name, "field 'img_clear_name'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResetPasswordActivity target = this.target;
        // A null target means the binding was already cleared, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etPassword = null;
        target.etNewPassword = null;
        target.btnConfirm = null;
        target.tvText = null;
        target.ivLoading = null;
        target.img_clear_new_pwd = null;
        target.img_clear_name = null;

        // Detaching the listener stops the view from holding the anonymous listener and, through
        // it, the activity. super.unbind then releases the base fields.
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;

        super.unbind();
    }
}
