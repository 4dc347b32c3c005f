/*
 * Binds the tvTime TextView of a StudyProfileTopHolder from its item view and nulls it again on
 * unbind. The lookup is required, so a layout without the id fails at bind time.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class StudyProfileTopAdapter$StudyProfileTopHolder_ViewBinding implements Unbinder {
  private StudyProfileTopAdapter.StudyProfileTopHolder target;

  public StudyProfileTopAdapter$StudyProfileTopHolder_ViewBinding(StudyProfileTopAdapter.StudyProfileTopHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyProfileTopAdapter.StudyProfileTopHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
