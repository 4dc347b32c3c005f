/*
 * Fills and clears the one text field of CourseTagAdapter.CourseTagHolder. The constructor finds
 * tv_item in the tag row and fails if it is absent or not a TextView. unbind nulls the field and
 * throws when called twice.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class CourseTagAdapter$CourseTagHolder_ViewBinding implements Unbinder {
  private CourseTagAdapter.CourseTagHolder target;

  public CourseTagAdapter$CourseTagHolder_ViewBinding(CourseTagAdapter.CourseTagHolder target,
      View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseTagAdapter.CourseTagHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
  }
}
