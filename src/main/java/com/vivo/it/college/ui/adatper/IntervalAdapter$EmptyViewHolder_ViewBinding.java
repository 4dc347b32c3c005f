/*
 * Binds the single spacer view of an EmptyViewHolder and clears it on unbind, which may run once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class IntervalAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private IntervalAdapter.EmptyViewHolder target;

  public IntervalAdapter$EmptyViewHolder_ViewBinding(IntervalAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView applies no type check beyond View, so any view with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    IntervalAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
