/*
 * Looks up the ivPracticeNext ImageView of a PracticeNextHolder in its item view and nulls it on
 * unbind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class PracticeNextAdapter$PracticeNextHolder_ViewBinding implements Unbinder {
  private PracticeNextAdapter.PracticeNextHolder target;

  public PracticeNextAdapter$PracticeNextHolder_ViewBinding(
      PracticeNextAdapter.PracticeNextHolder target, View source) {
    this.target = target;

    // Throws when the holder is built if the layout has no ImageView with this id.
    target.ivPracticeNext = Utils.findRequiredViewAsType(source, R.id.ivPracticeNext, "field 'ivPracticeNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    PracticeNextAdapter.PracticeNextHolder target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPracticeNext = null;
  }
}
