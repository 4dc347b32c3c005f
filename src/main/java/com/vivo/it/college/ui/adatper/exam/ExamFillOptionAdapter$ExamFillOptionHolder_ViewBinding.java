/*
 * Connects the index label and the answer EditText of a fill-in row holder to the views under the
 * row, and releases both in unbind(). Construction has to succeed before the adapter binds the
 * holder, and unbind() is allowed only once.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.exam.ExamFillOptionAdapter.ExamFillOptionHolder;

public class ExamFillOptionAdapter$ExamFillOptionHolder_ViewBinding implements Unbinder {
  private ExamFillOptionHolder target;

  @UiThread
  public ExamFillOptionAdapter$ExamFillOptionHolder_ViewBinding(ExamFillOptionHolder target,
      View source) {
    this.target = target;

    // Throws at construction if either id is missing or the view has a different type, and names
    // the field in the message.
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamFillOptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.etContent = null;
  }
}
