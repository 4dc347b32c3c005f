/*
 * Finds the tvQuetionType TextView of an ExamTitleHolder in its item view and nulls it on unbind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ExamTitleAdapter$ExamTitleHolder_ViewBinding implements Unbinder {
  private ExamTitleAdapter.ExamTitleHolder target;

  public ExamTitleAdapter$ExamTitleHolder_ViewBinding(
      ExamTitleAdapter.ExamTitleHolder target, View source) {
    this.target = target;

    // Throws when the holder is built if the layout has no TextView with this id.
    target.tvQuetionType = Utils.findRequiredViewAsType(source, R.id.tvQuetionType, "field 'tvQuetionType'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamTitleAdapter.ExamTitleHolder target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuetionType = null;
  }
}
