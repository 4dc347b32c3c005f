/*
 * Links the five annotated view fields of NewSeriesCourseDetailActivity to views under the given
 * root, and clears them again. The constructor looks up each id, and Utils.findRequiredViewAsType
 * throws if a view is absent or of another type. unbind nulls the fields and then lets
 * BaseActivity_ViewBinding clear its own. A second unbind throws IllegalStateException because the
 * first call nulled target.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.WaterTextView;

public class NewSeriesCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private NewSeriesCourseDetailActivity target;

    @UiThread
    public NewSeriesCourseDetailActivity_ViewBinding(NewSeriesCourseDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // The quoted field description is used only in the error message when a lookup fails.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyCourseView, "field 'emptyView'", FrameLayout.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.emptyTitle, "field 'emptyTitle'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
        target.ivEmptyBack = Utils.findRequiredViewAsType(source, R.id.ivEmptyBack, "field 'ivEmptyBack'", ImageView.class);
        target.wtView = Utils.findRequiredViewAsType(source, R.id.wtView, "field 'wtView'", WaterTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewSeriesCourseDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.emptyView = null;
        target.emptyTitle = null;
        target.emptyImage = null;
        target.ivEmptyBack = null;
        target.wtView = null;
        super.unbind();
    }
}
