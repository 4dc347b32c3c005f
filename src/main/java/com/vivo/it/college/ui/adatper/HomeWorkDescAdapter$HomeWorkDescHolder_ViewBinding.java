/*
 * Binds the name and end-date text views of a HomeWorkDescHolder on construction, and nulls them
 * on a single allowed unbind call.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class HomeWorkDescAdapter$HomeWorkDescHolder_ViewBinding implements Unbinder {
  private HomeWorkDescAdapter.HomeWorkDescHolder target;

  public HomeWorkDescAdapter$HomeWorkDescHolder_ViewBinding(
      HomeWorkDescAdapter.HomeWorkDescHolder target, View source) {
    this.target = target;

    // A required lookup: the item layout must contain both ids as TextViews, or the lookup throws.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeWorkDescAdapter.HomeWorkDescHolder target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvEndDate = null;
  }
}
