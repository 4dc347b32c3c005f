/*
 * Wires the five views of a teacher-recommendation row into
 * NewTeacherRecommendAdapter.NewTeacherRecommendHolder by id and type, and clears them again on
 * unbind.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class NewTeacherRecommendAdapter$NewTeacherRecommendHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it is nulled on unbind to mark the binding as spent.
   */
  private NewTeacherRecommendAdapter.NewTeacherRecommendHolder target;

  public NewTeacherRecommendAdapter$NewTeacherRecommendHolder_ViewBinding(
      NewTeacherRecommendAdapter.NewTeacherRecommendHolder target, View source) {
    this.target = target;

    // Each lookup fails if the row layout has no view with this id or the view has another type.
    target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdvAvatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvLevelTeacher = Utils.findRequiredViewAsType(source, R.id.tvLevelTeacher, "field 'tvLevelTeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    NewTeacherRecommendAdapter.NewTeacherRecommendHolder target = this.target;
    // Unbinding twice throws, since target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the five fields the constructor set, so the holder no longer keeps the row's
    // views.
    target.sdvAvatar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvLevelTeacher = null;
  }
}
