/*
 * Fills the three view fields of a JobPlanTitleHolder from its item view and clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name plus
 * _ViewBinding and runs its constructor. unbind may then run once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class JobPlanTitleAdapter$JobPlanTitleHolder_ViewBinding implements Unbinder {
  private JobPlanTitleAdapter.JobPlanTitleHolder target;

  public JobPlanTitleAdapter$JobPlanTitleHolder_ViewBinding(JobPlanTitleAdapter.JobPlanTitleHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    JobPlanTitleAdapter.JobPlanTitleHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.tvMore = null;
  }
}
