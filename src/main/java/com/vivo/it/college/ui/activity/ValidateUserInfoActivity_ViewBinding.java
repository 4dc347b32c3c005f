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
 * 名称：ValidateUserInfoActivity_ViewBinding
 */
public class ValidateUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ValidateUserInfoActivity target;

    private View nextClickView;

    /**
     * Binds the seven views and throws if an id is missing or has the wrong type. btn_next is
     * both a field and a click source; its debounced listener forwards to onNextClick.
     */
    public ValidateUserInfoActivity_ViewBinding(final ValidateUserInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'tvAccount'", ImageView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        View nextView = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
        target.btnNext = Utils.castView(nextView, R.id.btn_next, "field 'btnNext'", LinearLayout.class);
        nextClickView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException. This clears the fields, detaches the next
     * listener so it no longer references target, and then calls the base unbind.
     */
    @Override
    public void unbind() {
        ValidateUserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAccount = null;
        target.etPhoneNum = null;
        target.etIdNum = null;
        target.tvText = null;
        target.btnNext = null;
        target.ivLoading = null;
        target.llPhone = null;

        nextClickView.setOnClickListener(null);
        nextClickView = null;

        super.unbind();
    }
}
