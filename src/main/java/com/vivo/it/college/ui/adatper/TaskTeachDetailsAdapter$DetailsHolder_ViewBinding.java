/*
 * Looks up the five views of a TaskTeachDetailsAdapter.DetailsHolder: title, name, time-and-status
 * text, the status container and the details text, storing each in the holder. Unbind nulls them
 * all and may run only once, since it clears the stored target and throws on a second call.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TaskTeachDetailsAdapter$DetailsHolder_ViewBinding implements Unbinder {
  private TaskTeachDetailsAdapter.DetailsHolder target;

  public TaskTeachDetailsAdapter$DetailsHolder_ViewBinding(
      TaskTeachDetailsAdapter.DetailsHolder target, View source) {
    this.target = target;

    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tvTaskTitle, "field 'tvTaskTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tvTimeStatus, "field 'tvTimeStatus'", TextView.class);
    // The status container is bound as a LinearLayout so the adapter can hide the whole block at
    // once.
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskTeachDetailsAdapter.DetailsHolder target = this.target;
    // A null target means unbind already ran, so the call fails instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskTitle = null;
    target.tvName = null;
    target.tvTimeStatus = null;
    target.llStatus = null;
    target.tvDetails = null;
  }
}
