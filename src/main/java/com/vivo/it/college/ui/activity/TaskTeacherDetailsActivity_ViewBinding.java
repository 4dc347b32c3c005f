/*
 * Binds the tvConfirm TextView of TaskTeacherDetailsActivity by id, after the base bindings.
 * unbind clears that field before the base unbind runs, and throws IllegalStateException on a
 * second call.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TaskTeacherDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskTeacherDetailsActivity target;

  public TaskTeacherDetailsActivity_ViewBinding(TaskTeacherDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType is given a field description, which it uses when the view is missing
    // or has the wrong type.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskTeacherDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;

    super.unbind();
  }
}
