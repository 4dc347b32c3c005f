/*
 * Finds the single status text view of a TaskTeachTitleAdapter.TaskTeachHolder by id and stores
 * it, then nulls it on unbind. A second unbind throws, because the first one cleared the stored
 * target.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TaskTeachTitleAdapter$TaskTeachHolder_ViewBinding implements Unbinder {
  private TaskTeachTitleAdapter.TaskTeachHolder target;

  public TaskTeachTitleAdapter$TaskTeachHolder_ViewBinding(
      TaskTeachTitleAdapter.TaskTeachHolder target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskTeachTitleAdapter.TaskTeachHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
  }
}
