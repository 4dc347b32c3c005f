/*
 * Wires the title, date, place and icon views of a public-course row into
 * PublicCourseHomeAdapter.PublicCourseHomeHolder, and nulls those four fields on unbind.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class PublicCourseHomeAdapter$PublicCourseHomeHolder_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; that null makes a second unbind throw.
   */
  private PublicCourseHomeAdapter.PublicCourseHomeHolder target;

  public PublicCourseHomeAdapter$PublicCourseHomeHolder_ViewBinding(
      PublicCourseHomeAdapter.PublicCourseHomeHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row lacks the id or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicCourseHomeAdapter.PublicCourseHomeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvPlace = null;
    target.ivIcon = null;
  }
}
