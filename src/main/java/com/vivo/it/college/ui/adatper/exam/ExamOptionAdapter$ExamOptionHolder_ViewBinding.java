/*
 * Attaches the ivOption ImageView and tvOption TextView of an ExamOptionHolder from its item view,
 * and clears both fields again on unbind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ExamOptionAdapter$ExamOptionHolder_ViewBinding implements Unbinder {
  private ExamOptionAdapter.ExamOptionHolder target;

  public ExamOptionAdapter$ExamOptionHolder_ViewBinding(
      ExamOptionAdapter.ExamOptionHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a broken
    // layout fails when the holder is built.
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tvOption, "field 'tvOption'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamOptionAdapter.ExamOptionHolder target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOption = null;
    target.tvOption = null;
  }
}
