/*
 * Binds the single title TextView of a left-side organisation row into the holder. unbind nulls
 * that field and may run only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

/**
 * butterknife自动生成类
 */
public class TeacherOrgLeftAdapater$KnowledgeSortLeftHolder_ViewBinding implements Unbinder {
  private TeacherOrgLeftAdapater.KnowledgeSortLeftHolder target;

  public TeacherOrgLeftAdapater$KnowledgeSortLeftHolder_ViewBinding(
      TeacherOrgLeftAdapater.KnowledgeSortLeftHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherOrgLeftAdapater.KnowledgeSortLeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target means that any later call fails the null check above.
    this.target = null;

    target.tvTitle = null;
  }
}
