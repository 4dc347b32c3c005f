/*
 * Binds and releases the seven views of a MineInfoAdapter.MineInfoHolder. The constructor looks up
 * each view by id in the item view and stores it on the holder, and unbind sets those same fields
 * back to null. Utils.findRequiredViewAsType throws if an id is missing or the view has another
 * type, so the item layout must contain all seven ids.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class MineInfoAdapter$MineInfoHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as cleared.
   */
  private MineInfoAdapter.MineInfoHolder target;

  @UiThread
  public MineInfoAdapter$MineInfoHolder_ViewBinding(MineInfoAdapter.MineInfoHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTeacherDetails = Utils.findRequiredViewAsType(source, R.id.tvTeacherDetails, "field 'tvTeacherDetails'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvContribution = Utils.findRequiredViewAsType(source, R.id.tvContribution, "field 'tvContribution'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvCollect, "field 'tvCollect'", TextView.class);
    target.tvTeachType = Utils.findRequiredViewAsType(source, R.id.tvTeachType, "field 'tvTeachType'", TextView.class);
  }

  @Override
  public void unbind() {
    MineInfoAdapter.MineInfoHolder target = this.target;
    // A second unbind on the same binding fails here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTeacherDetails = null;
    target.tvDepartment = null;
    target.tvContribution = null;
    target.tvCollect = null;
    target.tvTeachType = null;
  }
}
