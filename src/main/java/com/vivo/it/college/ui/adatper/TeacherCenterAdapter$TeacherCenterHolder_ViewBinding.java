/*
 * Holds view references for a teacher-center list row. The constructor looks up each required
 * child of the row's root view by id and stores it in the matching field of the holder. unbind
 * later nulls those same fields and may run only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class TeacherCenterAdapter$TeacherCenterHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null on unbind, and that null is how a second unbind
   * call is detected.
   */
  private TeacherCenterAdapter.TeacherCenterHolder target;

  public TeacherCenterAdapter$TeacherCenterHolder_ViewBinding(
      TeacherCenterAdapter.TeacherCenterHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception that names the quoted field
    // when the id is missing from the layout or the view has a different class. A layout change
    // that drops or retypes one of these views therefore fails here, when the row is created.
    target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvOutLable = Utils.findRequiredViewAsType(source, R.id.tvOutLable, "field 'tvOutLable'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPostion = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPostion'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The field llTag is bound to the view whose id is flowTagLayout, not to an id called llTag.
    target.llTag = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'llTag'", FlowTagLayout.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.ivLevel, "field 'ivLevel'", ImageView.class);
    target.tvClassCount = Utils.findRequiredViewAsType(source, R.id.tvClassCount, "field 'tvClassCount'", TextView.class);
    target.tvGiveLessonsCount = Utils.findRequiredViewAsType(source, R.id.tvGiveLessonsCount, "field 'tvGiveLessonsCount'", TextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
    target.tvLevelTeacher = Utils.findRequiredViewAsType(source, R.id.tvLevelTeacher, "field 'tvLevelTeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCenterAdapter.TeacherCenterHolder target = this.target;
    // A second unbind on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so every later unbind call fails the
    // null check above.
    this.target = null;

    target.ivConver = null;
    target.tvLabel = null;
    target.tvOutLable = null;
    target.tvName = null;
    target.tvPostion = null;
    target.tvDesc = null;
    target.llTag = null;
    target.ivLevel = null;
    target.tvClassCount = null;
    target.tvGiveLessonsCount = null;
    target.llOther = null;
    target.tvLevelTeacher = null;
  }
}
