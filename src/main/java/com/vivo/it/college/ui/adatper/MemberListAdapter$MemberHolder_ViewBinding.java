/*
 * Binds a member row's tvName onto a MemberListAdapter.MemberHolder and clears it again on unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

/**
 * Finds tvName in the member row and stores it on the holder.
 */
public class MemberListAdapter$MemberHolder_ViewBinding implements Unbinder {
  private MemberListAdapter.MemberHolder target;

  public MemberListAdapter$MemberHolder_ViewBinding(MemberListAdapter.MemberHolder target, View source) {
    this.target = target;

    // Throws if the row has no tvName or if that view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberListAdapter.MemberHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
