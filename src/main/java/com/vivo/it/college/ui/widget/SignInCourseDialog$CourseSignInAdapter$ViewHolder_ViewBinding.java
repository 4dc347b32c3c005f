/*
 * Fills and clears the six TextView fields of a SignInCourseDialog.CourseSignInAdapter.ViewHolder.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * _ViewBinding and calls its constructor, which looks each view up by id in the row. unbind nulls
 * the fields again and may run only once.
 */
package com.vivo.it.college.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SignInCourseDialog$CourseSignInAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignInCourseDialog.CourseSignInAdapter.ViewHolder target;

  public SignInCourseDialog$CourseSignInAdapter$ViewHolder_ViewBinding(
      SignInCourseDialog.CourseSignInAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view isn't a TextView; the quoted
    // field name goes into that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", TextView.class);
    target.btnLeave = Utils.findRequiredViewAsType(source, R.id.btn_leave, "field 'btnLeave'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tv_exception, "field 'tvException'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInCourseDialog.CourseSignInAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnSign = null;
    target.btnLeave = null;
    target.tvEnd = null;
    target.tvStatus = null;
    target.tvException = null;
  }
}
