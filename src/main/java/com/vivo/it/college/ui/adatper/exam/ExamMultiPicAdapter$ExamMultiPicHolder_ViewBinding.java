/*
 * Looks up the image view of a picture-grid holder under its row view in the constructor and nulls
 * it in unbind(), which throws if it is called a second time.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.exam.ExamMultiPicAdapter.ExamMultiPicHolder;

public class ExamMultiPicAdapter$ExamMultiPicHolder_ViewBinding implements Unbinder {
  private ExamMultiPicHolder target;

  @UiThread
  public ExamMultiPicAdapter$ExamMultiPicHolder_ViewBinding(ExamMultiPicHolder target,
      View source) {
    this.target = target;

    // Fails at construction if the layout lacks R.id.ivConver or that view is not a
    // SimpleDraweeView.
    target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamMultiPicHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConver = null;
  }
}
