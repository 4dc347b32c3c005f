/*
 * Binds tbsView and wtView from the layout into AttachTbsActivity's fields after the base
 * bindings, and clears them in unbind before the base unbind.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.WaterTextView;

public class AttachTbsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AttachTbsActivity target;

    public AttachTbsActivity_ViewBinding(AttachTbsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tbsView = Utils.findRequiredViewAsType(source, R.id.tbsView, "field 'tbsView'", RelativeLayout.class);
        target.wtView = Utils.findRequiredViewAsType(source, R.id.wtView, "field 'wtView'", WaterTextView.class);
    }

    @Override
    public void unbind() {
        AttachTbsActivity target = this.target;
        // target is nulled on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbsView = null;
        target.wtView = null;

        super.unbind();
    }
}
