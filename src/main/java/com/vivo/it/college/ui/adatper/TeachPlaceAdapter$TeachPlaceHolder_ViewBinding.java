/*
 * Binds the place holder's tvPlace field to the TextView with id tv_place in an inflated row, and
 * on unbind clears that field so the holder drops the view reference.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TeachPlaceAdapter$TeachPlaceHolder_ViewBinding implements Unbinder {
  private TeachPlaceAdapter.TeachPlaceHolder target;

  public TeachPlaceAdapter$TeachPlaceHolder_ViewBinding(TeachPlaceAdapter.TeachPlaceHolder target,
      View source) {
    this.target = target;

    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
  }

  @Override
  public void unbind() {
    TeachPlaceAdapter.TeachPlaceHolder target = this.target;
    // A second unbind call throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlace = null;
  }
}
