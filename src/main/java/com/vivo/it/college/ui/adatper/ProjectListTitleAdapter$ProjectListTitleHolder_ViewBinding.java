/*
 * Binds the single title TextView of a ProjectListTitleHolder and nulls it again on unbind, which
 * throws if called twice.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ProjectListTitleAdapter$ProjectListTitleHolder_ViewBinding implements Unbinder {
  private ProjectListTitleAdapter.ProjectListTitleHolder target;

  public ProjectListTitleAdapter$ProjectListTitleHolder_ViewBinding(
      ProjectListTitleAdapter.ProjectListTitleHolder target, View source) {
    this.target = target;

    // The view id is tvProjectTitle while the field is tvTitle; any layout the adapter inflates
    // must contain this id or binding fails.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvProjectTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectListTitleAdapter.ProjectListTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
