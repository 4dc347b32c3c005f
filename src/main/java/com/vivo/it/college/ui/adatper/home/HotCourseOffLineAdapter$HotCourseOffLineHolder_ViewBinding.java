/*
 * Wires the views of one offline hot-course row into the fields of
 * HotCourseOffLineAdapter.HotCourseOffLineHolder and later releases them. The constructor resolves
 * each of the twelve views by id inside the row's root view. It uses ButterKnife's
 * findRequiredViewAsType, which also casts each view to the field's type, so a layout missing one
 * of these ids fails when the row is bound rather than on first use. unbind reverses this by
 * nulling the same twelve fields, and it may run only once per binding.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class HotCourseOffLineAdapter$HotCourseOffLineHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it is set to null on unbind, and that null is what marks the
   * binding as spent.
   */
  private HotCourseOffLineAdapter.HotCourseOffLineHolder target;

  public HotCourseOffLineAdapter$HotCourseOffLineHolder_ViewBinding(
      HotCourseOffLineAdapter.HotCourseOffLineHolder target, View source) {
    this.target = target;

    target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSawCount = Utils.findRequiredViewAsType(source, R.id.tvSawCount, "field 'tvSawCount'", TextView.class);
    target.tvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCount, "field 'tvFavoriteCount'", TextView.class);
    target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.ivTopic, "field 'ivTopic'", ImageView.class);
    target.tvOutLable = Utils.findRequiredViewAsType(source, R.id.tvOutLable, "field 'tvOutLable'", TextView.class);
    target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.llRating = Utils.findRequiredViewAsType(source, R.id.llRating, "field 'llRating'", LinearLayout.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotCourseOffLineAdapter.HotCourseOffLineHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first; the local copy keeps the holder reachable for the field clearing below.
    this.target = null;

    target.ivConver = null;
    target.tvTitle = null;
    target.tvSawCount = null;
    target.tvFavoriteCount = null;
    target.flowTagLayout = null;
    target.tvType = null;
    target.ivTopic = null;
    target.tvOutLable = null;
    target.rbBar = null;
    target.tvScore = null;
    target.llRating = null;
    target.llCount = null;
  }
}
