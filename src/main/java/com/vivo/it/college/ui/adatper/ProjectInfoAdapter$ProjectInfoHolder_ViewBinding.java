/*
 * Binds the seven view fields of a ProjectInfoAdapter.ProjectInfoHolder to children of a row view,
 * and later clears them. The constructor looks up each id in the source view and assigns the
 * result straight into the holder's package-visible fields. unbind drops its own holder reference
 * first and then nulls every field, so a binding can be undone only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ProjectInfoAdapter$ProjectInfoHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, and that null marks the
   * binding as already cleared.
   */
  private ProjectInfoAdapter.ProjectInfoHolder target;

  public ProjectInfoAdapter$ProjectInfoHolder_ViewBinding(
      ProjectInfoAdapter.ProjectInfoHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or its view is not of the
    // given class; the quoted text names the field in the error it raises.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'tvProjectName'", TextView.class);
    target.tvProjectDate = Utils.findRequiredViewAsType(source, R.id.tvProjectDate, "field 'tvProjectDate'", TextView.class);
    target.tvProjecManager = Utils.findRequiredViewAsType(source, R.id.tvProjecManager, "field 'tvProjecManager'", TextView.class);
    target.tvProjectPersonCount = Utils.findRequiredViewAsType(source, R.id.tvProjectPersonCount, "field 'tvProjectPersonCount'", TextView.class);
    target.tvProjectNoticeCount = Utils.findRequiredViewAsType(source, R.id.tvProjectNoticeCount, "field 'tvProjectNoticeCount'", TextView.class);
    target.llProjectNoticeCount = Utils.findRequiredViewAsType(source, R.id.llProjectNoticeCount, "field 'llProjectNoticeCount'", LinearLayout.class);
    target.llProjectPersonCount = Utils.findRequiredViewAsType(source, R.id.llProjectPersonCount, "field 'llProjectPersonCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProjectInfoAdapter.ProjectInfoHolder target = this.target;
    // A second unbind finds target already null and throws instead of touching a holder it no
    // longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvProjectDate = null;
    target.tvProjecManager = null;
    target.tvProjectPersonCount = null;
    target.tvProjectNoticeCount = null;
    target.llProjectNoticeCount = null;
    target.llProjectPersonCount = null;
  }
}
