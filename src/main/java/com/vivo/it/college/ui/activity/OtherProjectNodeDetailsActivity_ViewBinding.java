/*
 * Binds the four text views of OtherProjectNodeDetailsActivity. The constructor looks each one up
 * by id in the source view, and unbind clears them again before the parent binding unbinds its
 * own.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class OtherProjectNodeDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtherProjectNodeDetailsActivity target;

  public OtherProjectNodeDetailsActivity_ViewBinding(OtherProjectNodeDetailsActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type.
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'tvProjectName'", TextView.class);
    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tvProjectType, "field 'tvProjectType'", TextView.class);
    target.tvProjectTime = Utils.findRequiredViewAsType(source, R.id.tvProjectTime, "field 'tvProjectTime'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherProjectNodeDetailsActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvProjectName = null;
    target.tvProjectType = null;
    target.tvProjectTime = null;
    target.tvDetails = null;

    super.unbind();
  }
}
