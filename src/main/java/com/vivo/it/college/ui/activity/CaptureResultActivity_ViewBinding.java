/*
 * Binds CaptureResultActivity's copy button, content text and icon, and sends copy-button clicks
 * to its onClick through a debouncing listener; unbind clears them and throws if called twice.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class CaptureResultActivity_ViewBinding extends com.vivo.it.college.ui.activity.BaseActivity_ViewBinding {
    private CaptureResultActivity target;

    private View viewCopy;

    public CaptureResultActivity_ViewBinding(CaptureResultActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Bound as both a field and a click target, so the view is kept for unbind to remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.result_copy, "field 'btnCopy' and method 'onClick'");
        target.btnCopy = Utils.castView(view, R.id.result_copy, "field 'btnCopy'", TextView.class);
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Missing ids throw at bind time, as with every required lookup here.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.result_content, "field 'tvContent'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        CaptureResultActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that a repeated unbind hits the exception above.
        this.target = null;

        target.btnCopy = null;
        target.tvContent = null;
        target.ivIcon = null;

        viewCopy.setOnClickListener(null);
        viewCopy = null;

        super.unbind();
    }
}
