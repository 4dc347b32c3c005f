/*
 * Attaches the six views of a recommended-teacher row to the holder's fields by id: a cover image
 * plus tag, label, name, description and outer-label texts. unbind clears all six. Every lookup is
 * required, so a layout missing one of these ids, or holding a different view class under it,
 * fails during holder construction.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class TeacherRecommendAdapter$TeacherRecommendHolder_ViewBinding implements Unbinder {
  private TeacherRecommendAdapter.TeacherRecommendHolder target;

  public TeacherRecommendAdapter$TeacherRecommendHolder_ViewBinding(
      TeacherRecommendAdapter.TeacherRecommendHolder target, View source) {
    this.target = target;

    target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvOutLable = Utils.findRequiredViewAsType(source, R.id.tvOutLable, "field 'tvOutLable'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherRecommendAdapter.TeacherRecommendHolder target = this.target;
    // Unbinding again throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConver = null;
    target.tvTag = null;
    target.tvLabel = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvOutLable = null;
  }
}
