/*
 * Binds the cover, name, duration, progress bar, progress text and title views of a JobPlanHolder
 * on construction, and nulls all six on unbind. unbind may be called only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class JobPlanAdapter$JobPlanHolder_ViewBinding implements Unbinder {
  private JobPlanAdapter.JobPlanHolder target;

  public JobPlanAdapter$JobPlanHolder_ViewBinding(JobPlanAdapter.JobPlanHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a mismatched view type makes ButterKnife throw,
    // naming the field.
    target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pbBar, "field 'pbBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    JobPlanAdapter.JobPlanHolder target = this.target;
    // Guards against a second unbind after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConver = null;
    target.tvName = null;
    target.tvDuration = null;
    target.pbBar = null;
    target.tvProgress = null;
    target.tvTitle = null;
  }
}
