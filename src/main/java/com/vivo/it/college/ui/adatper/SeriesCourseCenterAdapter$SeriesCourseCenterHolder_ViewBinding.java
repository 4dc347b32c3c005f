/*
 * Binds the thirteen view fields of SeriesCourseCenterAdapter.SeriesCourseCenterHolder to views
 * found by id in a row's view, and releases them in unbind, acting as a butterknife Unbinder. Six
 * of the fields are LinearLayout containers that the adapter shows when their section has text.
 * The constructor performs every lookup at once, so a missing or mistyped view fails when the
 * holder is built, not at a later bind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesCourseCenterAdapter$SeriesCourseCenterHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind resets it to null, which marks the binding as released.
   */
  private SeriesCourseCenterAdapter.SeriesCourseCenterHolder target;

  public SeriesCourseCenterAdapter$SeriesCourseCenterHolder_ViewBinding(
      SeriesCourseCenterAdapter.SeriesCourseCenterHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not the expected class, and the error
    // message names the quoted field.
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'tvSupplierName'", TextView.class);
    target.llSupplier = Utils.findRequiredViewAsType(source, R.id.ll_supplier, "field 'llSupplier'", LinearLayout.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'tvAuthorName'", TextView.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.tvObjectOriented = Utils.findRequiredViewAsType(source, R.id.tv_object_Oriented, "field 'tvObjectOriented'", TextView.class);
    target.llObjectOriented = Utils.findRequiredViewAsType(source, R.id.ll_object_Oriented, "field 'llObjectOriented'", LinearLayout.class);
    target.tvCourseTarget = Utils.findRequiredViewAsType(source, R.id.tv_course_target, "field 'tvCourseTarget'", TextView.class);
    target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LinearLayout.class);
    target.tvCourseOutline = Utils.findRequiredViewAsType(source, R.id.tv_course_outline, "field 'tvCourseOutline'", TextView.class);
    // tvCourseAuth has no container field of its own. The adapter sets its text on every bind
    // instead of toggling a section.
    target.tvCourseAuth = Utils.findRequiredViewAsType(source, R.id.tvCourseAuth, "field 'tvCourseAuth'", TextView.class);
    target.llOutline = Utils.findRequiredViewAsType(source, R.id.ll_outline, "field 'llOutline'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeriesCourseCenterAdapter.SeriesCourseCenterHolder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views, even if the holder itself
    // stays reachable.
    target.tvSupplierName = null;
    target.llSupplier = null;
    target.tvAuthorName = null;
    target.llAuthor = null;
    target.tvIntroduction = null;
    target.llIntroduction = null;
    target.tvObjectOriented = null;
    target.llObjectOriented = null;
    target.tvCourseTarget = null;
    target.llTarget = null;
    target.tvCourseOutline = null;
    target.tvCourseAuth = null;
    target.llOutline = null;
  }
}
