/*
 * Links the status row holder to its tvStatus text view. The constructor looks that view up by id
 * in the row root and stores it in the holder. unbind clears the field and drops the holder
 * reference, so a second unbind finds it null and throws.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ActionPlanFeedBackStatusAdapter$ActionPlanFeedBackStatusHolder_ViewBinding implements Unbinder {
  private ActionPlanFeedBackStatusAdapter.ActionPlanFeedBackStatusHolder holder;

  public ActionPlanFeedBackStatusAdapter$ActionPlanFeedBackStatusHolder_ViewBinding(
      ActionPlanFeedBackStatusAdapter.ActionPlanFeedBackStatusHolder holder, View source) {
    this.holder = holder;

    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionPlanFeedBackStatusAdapter.ActionPlanFeedBackStatusHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvStatus = null;
  }
}
