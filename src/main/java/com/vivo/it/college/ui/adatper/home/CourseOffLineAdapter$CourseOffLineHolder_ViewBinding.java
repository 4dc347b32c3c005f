/*
 * Connects the seven view fields of a CourseOffLineHolder to views looked up by id inside the
 * given root view, and disconnects them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which throws if an id is absent or the view is not of the
 * requested class. unbind nulls every field and the stored target, so it can run only once per
 * binding.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.MixtureTextView;

public class CourseOffLineAdapter$CourseOffLineHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are written; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private CourseOffLineAdapter.CourseOffLineHolder target;

    public CourseOffLineAdapter$CourseOffLineHolder_ViewBinding(CourseOffLineAdapter.CourseOffLineHolder target, View source) {
        this.target = target;

        target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tvCourseType, "field 'tvCourseType'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MixtureTextView.class);
        target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", LinearLayout.class);
        target.tvSawCount = Utils.findRequiredViewAsType(source, R.id.tvSawCount, "field 'tvSawCount'", TextView.class);
        target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    }

    @Override
    public void unbind() {
        CourseOffLineAdapter.CourseOffLineHolder target = this.target;
        // A second call finds target already null and fails here rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the holder is no longer reachable from this binding.
        this.target = null;

        target.ivConver = null;
        target.tvType = null;
        target.tvCourseType = null;
        target.tvTitle = null;
        target.llTag = null;
        target.tvSawCount = null;
        target.rbBar = null;
    }
}
