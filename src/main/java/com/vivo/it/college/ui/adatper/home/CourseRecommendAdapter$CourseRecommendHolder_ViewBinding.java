/*
 * Connects the seven view fields of a CourseRecommendHolder to views found by id inside the given
 * root view, and disconnects them on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which throws if an id is absent or the view has another class.
 * unbind clears every field and the stored target, so it works only once.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.MixtureTextView;

public class CourseRecommendAdapter$CourseRecommendHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are written; nulling it in unbind marks the binding as used up.
     */
    private CourseRecommendAdapter.CourseRecommendHolder target;

    public CourseRecommendAdapter$CourseRecommendHolder_ViewBinding(CourseRecommendAdapter.CourseRecommendHolder target, View source) {
        this.target = target;

        target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tvCourseType, "field 'tvCourseType'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MixtureTextView.class);
        target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
        target.tvSawCount = Utils.findRequiredViewAsType(source, R.id.tvSawCount, "field 'tvSawCount'", TextView.class);
        target.tvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCount, "field 'tvFavoriteCount'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseRecommendAdapter.CourseRecommendHolder target = this.target;
        // Reached on a second unbind, which is reported as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the inflated views be released together with the holder.
        target.ivConver = null;
        target.tvType = null;
        target.tvCourseType = null;
        target.tvTitle = null;
        target.flowTagLayout = null;
        target.tvSawCount = null;
        target.tvFavoriteCount = null;
    }
}
