/*
 * Binds the single tvTitle TextView of a NearlyDaysHolder by id and clears it in unbind. The
 * lookup throws if the view is missing or has another type. A second unbind throws because target
 * is nulled first.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class NearlyDaysAdapter$NearlyDaysHolder_ViewBinding implements Unbinder {
  private NearlyDaysAdapter.NearlyDaysHolder target;

  @UiThread
  public NearlyDaysAdapter$NearlyDaysHolder_ViewBinding(NearlyDaysAdapter.NearlyDaysHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NearlyDaysAdapter.NearlyDaysHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
