/*
 * Fills the five view fields of SeriesCourseExamAdapter.CourseExamViewHolder with views found by
 * id in a row's view, and clears them in unbind, acting as the holder's butterknife Unbinder.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesCourseExamAdapter$CourseExamViewHolder_ViewBinding implements Unbinder {
  private SeriesCourseExamAdapter.CourseExamViewHolder target;

  public SeriesCourseExamAdapter$CourseExamViewHolder_ViewBinding(
      SeriesCourseExamAdapter.CourseExamViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // llRoot must really be a LinearLayout or this lookup throws. The adapter reads and rewrites
    // its padding on every bind.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.itemDecoration = Utils.findRequiredView(source, R.id.item_decoration, "field 'itemDecoration'");
  }

  @Override
  public void unbind() {
    SeriesCourseExamAdapter.CourseExamViewHolder target = this.target;
    // target doubles as the bound flag: null means the holder is already released, so a repeated
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.llRoot = null;
    target.itemDecoration = null;
  }
}
