/*
 * Binds the views of OfflineCourseDetailActivity by resource id and releases them again, on top of
 * the base activity binding. The constructor assigns each view to the activity's field after the
 * base class binds its own, and unbind nulls those fields before calling the base unbind.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class OfflineCourseDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OfflineCourseDetailActivity target;

    public OfflineCourseDetailActivity_ViewBinding(OfflineCourseDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // is not of the given class.
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.flLayout, "field 'flLayout'", FrameLayout.class);
        target.sdvView = Utils.findRequiredViewAsType(source, R.id.sdvView, "field 'sdvView'", SimpleDraweeView.class);
        target.ivEmptyBack = Utils.findRequiredViewAsType(source, R.id.ivEmptyBack, "field 'ivEmptyBack'", ImageView.class);
        // ivBack is bound to the RelativeLayout with id rlBack.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'ivBack'", RelativeLayout.class);
        target.emptyView=Utils.findRequiredViewAsType(source,R.id.emptyCourseView,"field 'emptyView'",FrameLayout.class);
        target.emptyTitle=Utils.findRequiredViewAsType(source,R.id.emptyTitle,"field 'emptyTitle'",TextView.class);
        target.emptyImage=Utils.findRequiredViewAsType(source,R.id.emptyImage,"field 'emptyImage'",ImageView.class);
    }

    @Override
    public void unbind() {
        OfflineCourseDetailActivity target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flLayout = null;
        target.sdvView = null;
        target.ivEmptyBack = null;
        target.ivBack = null;
        target.emptyView=null;
        target.emptyTitle=null;
        target.emptyImage=null;

        super.unbind();
    }
}
