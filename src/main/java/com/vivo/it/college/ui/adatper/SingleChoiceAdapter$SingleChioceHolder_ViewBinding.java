/*
 * Looks up the single tvName view of a single-choice row by id when the holder binds, and nulls it
 * on unbind. A second unbind throws because the holder reference is cleared first.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SingleChoiceAdapter$SingleChioceHolder_ViewBinding implements Unbinder {
  private SingleChoiceAdapter.SingleChioceHolder holder;

  public SingleChoiceAdapter$SingleChioceHolder_ViewBinding(
      SingleChoiceAdapter.SingleChioceHolder holder, View source) {
    this.holder = holder;
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleChoiceAdapter.SingleChioceHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
  }
}
