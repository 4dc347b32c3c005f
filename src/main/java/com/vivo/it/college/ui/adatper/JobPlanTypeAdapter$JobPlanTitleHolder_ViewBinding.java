/*
 * Binds the title, count and arrow views of a JobPlanTitleHolder when created, and sets them to
 * null on the single permitted unbind.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class JobPlanTypeAdapter$JobPlanTitleHolder_ViewBinding implements Unbinder {
  private JobPlanTypeAdapter.JobPlanTitleHolder target;

  public JobPlanTypeAdapter$JobPlanTitleHolder_ViewBinding(
      JobPlanTypeAdapter.JobPlanTitleHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // tvMore is bound as an ImageView. A view with this id that is not an ImageView makes the
    // lookup throw.
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    JobPlanTypeAdapter.JobPlanTitleHolder target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.tvMore = null;
  }
}
