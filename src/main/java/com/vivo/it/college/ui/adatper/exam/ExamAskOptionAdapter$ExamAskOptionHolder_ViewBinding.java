/*
 * Connects the answer EditText of a text-answer row holder to the view under its row and releases
 * it again. The constructor looks the field up once, and unbind() nulls it.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.exam.ExamAskOptionAdapter.ExamAskOptionHolder;

public class ExamAskOptionAdapter$ExamAskOptionHolder_ViewBinding implements Unbinder {
  private ExamAskOptionHolder target;

  @UiThread
  public ExamAskOptionAdapter$ExamAskOptionHolder_ViewBinding(ExamAskOptionHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.etContent is missing from the row layout or is not an
    // EditText, so a layout mismatch fails when the holder is built.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAskOptionHolder target = this.target;
    // A second unbind() is refused with IllegalStateException, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
