/*
 * Binds the eight view fields of a GiveLessonsInfoHolder to child views of a teacher item view
 * when it is built, and sets them back to null on unbind. The source view must contain every
 * listed id with a matching type. unbind can run only once per binding.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.WarpLinearLayout;

public class GiveLessonsInfoAdapter$GiveLessonsInfoHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. unbind sets it to null, and that null is what
   * marks the bindings as cleared.
   */
  private GiveLessonsInfoAdapter.GiveLessonsInfoHolder target;

  public GiveLessonsInfoAdapter$GiveLessonsInfoHolder_ViewBinding(
      GiveLessonsInfoAdapter.GiveLessonsInfoHolder target, View source) {
    this.target = target;

    // Each lookup is required. If an id is missing or the view has an incompatible type,
    // ButterKnife throws, and the quoted field name appears in the message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", WarpLinearLayout.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.llTeacherMsg = Utils.findRequiredViewAsType(source, R.id.llTeacherMsg, "field 'llTeacherMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiveLessonsInfoAdapter.GiveLessonsInfoHolder target = this.target;
    // A second unbind finds the target already nulled by the first call and fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.llTag = null;
    target.tvRule = null;
    target.tvTotalCount = null;
    target.rbBar = null;
    target.tvScore = null;
    target.llTeacherMsg = null;
  }
}
