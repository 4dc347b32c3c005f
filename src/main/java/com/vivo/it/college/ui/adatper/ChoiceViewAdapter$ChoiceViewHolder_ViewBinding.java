/*
 * Connects the choice row holder to its name and value text views, each looked up by id in the row
 * root; unbind clears both fields and the holder reference and throws if called again.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ChoiceViewAdapter$ChoiceViewHolder_ViewBinding implements Unbinder {
  private ChoiceViewAdapter.ChoiceViewHolder holder;

  public ChoiceViewAdapter$ChoiceViewHolder_ViewBinding(ChoiceViewAdapter.ChoiceViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    holder.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceViewAdapter.ChoiceViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.tvValue = null;
  }
}
