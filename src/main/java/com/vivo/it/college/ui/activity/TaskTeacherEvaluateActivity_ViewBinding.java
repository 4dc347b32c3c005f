/*
 * Binds six views of TaskTeacherEvaluateActivity by id into its fields, on top of whatever the
 * base binding sets. Each lookup is required and checked for type, so a missing or mismatched view
 * fails as soon as the binding is built. unbind sets all six fields to null before the base unbind
 * runs. A second unbind throws IllegalStateException because the target has already been cleared.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class TaskTeacherEvaluateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskTeacherEvaluateActivity target;

  public TaskTeacherEvaluateActivity_ViewBinding(TaskTeacherEvaluateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tvIdentity, "field 'tvIdentity'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.etEvaluate, "field 'etEvaluate'", EditText.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskTeacherEvaluateActivity target = this.target;
    // The target reference is cleared before the fields are nulled, so any later unbind call fails
    // at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvIdentity = null;
    target.tvGrade = null;
    target.etEvaluate = null;
    target.tvDetail = null;

    super.unbind();
  }
}
