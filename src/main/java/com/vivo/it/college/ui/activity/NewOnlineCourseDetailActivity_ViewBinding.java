/*
 * Looks up five views in the inflated layout by id and stores them in the activity's fields, then
 * clears those fields again on unbind. Each lookup is required and carries the field's name for
 * its error message. The superclass constructor runs first, and super.unbind runs last.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.WaterTextView;

public class NewOnlineCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Held so unbind can reach the fields; it is set to null there, which marks the bindings as
     * cleared.
     */
    private NewOnlineCourseDetailActivity activity;

    public NewOnlineCourseDetailActivity_ViewBinding(NewOnlineCourseDetailActivity activity, View root) {
        super(activity, root);
        this.activity = activity;

        activity.emptyView = Utils.findRequiredViewAsType(root, R.id.emptyCourseView, "field 'emptyView'", FrameLayout.class);
        activity.emptyTitle = Utils.findRequiredViewAsType(root, R.id.emptyTitle, "field 'emptyTitle'", TextView.class);
        activity.emptyImage = Utils.findRequiredViewAsType(root, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
        activity.ivEmptyBack = Utils.findRequiredViewAsType(root, R.id.ivEmptyBack, "field 'ivEmptyBack'", ImageView.class);
        activity.wtView = Utils.findRequiredViewAsType(root, R.id.wtView, "field 'wtView'", WaterTextView.class);
    }

    @Override
    public void unbind() {
        NewOnlineCourseDetailActivity target = activity;
        // A second unbind finds the reference already null and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.emptyView = null;
        target.emptyTitle = null;
        target.emptyImage = null;
        target.ivEmptyBack = null;
        target.wtView = null;

        super.unbind();
    }
}
