/*
 * Looks up btnSubmit in an ExamSubmitHolder's item view and nulls it on unbind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ExamSubmitAdapter$ExamSubmitHolder_ViewBinding implements Unbinder {
  private ExamSubmitAdapter.ExamSubmitHolder target;

  public ExamSubmitAdapter$ExamSubmitHolder_ViewBinding(
      ExamSubmitAdapter.ExamSubmitHolder target, View source) {
    this.target = target;

    // Throws while the holder is built if the layout has no Button with this id.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ExamSubmitAdapter.ExamSubmitHolder target = this.target;
    // unbind works once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
  }
}
