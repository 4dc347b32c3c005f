/*
 * Binds a HomeTitleHolder's four TextViews and its arrow ImageView to views found by id in a title
 * row, and clears them in unbind. The holder is kept so that unbind can null each field. After
 * that, the binding holds no holder and cannot be unbound again.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ProjectDetailsTitleAdapter$HomeTitleHolder_ViewBinding implements Unbinder {
  private ProjectDetailsTitleAdapter.HomeTitleHolder target;

  public ProjectDetailsTitleAdapter$HomeTitleHolder_ViewBinding(
      ProjectDetailsTitleAdapter.HomeTitleHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    // ivRight must be an ImageView and every other field a TextView, or the lookup throws
    // IllegalStateException.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectDetailsTitleAdapter.HomeTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMore = null;
    target.tvCount = null;
    target.tvNew = null;
    target.ivRight = null;
  }
}
