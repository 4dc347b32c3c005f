/*
 * Looks up each of the seven views a CourseTeacherHolder uses in its inflated row view and stores
 * them in the holder's fields, then clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor creates this binding, so the fields are filled once that constructor
 * returns. The kept target reference lets unbind reach the same holder later.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class CourseTeacherAdapter$CourseTeacherHolder_ViewBinding implements Unbinder {
    private CourseTeacherAdapter.CourseTeacherHolder target;

    public CourseTeacherAdapter$CourseTeacherHolder_ViewBinding(CourseTeacherAdapter.CourseTeacherHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // absent from the layout or the view has another type, so a mismatched layout fails at
        // bind time rather than on first use.
        target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.tvOutLable = Utils.findRequiredViewAsType(source, R.id.tvOutLable, "field 'tvOutLable'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPostion = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPostion'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvTeachType = Utils.findRequiredViewAsType(source, R.id.tvTeachType, "field 'tvTeachType'", TextView.class);
    }

    @Override
    public void unbind() {
        CourseTeacherAdapter.CourseTeacherHolder target = this.target;
        // Nulling target before the fields are cleared makes a second unbind call throw, so each
        // binding can be unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the holder stop holding on to the row's views.
        target.ivConver = null;
        target.tvLabel = null;
        target.tvOutLable = null;
        target.tvName = null;
        target.tvPostion = null;
        target.tvDesc = null;
        target.tvTeachType = null;
    }
}
