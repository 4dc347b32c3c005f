/*
 * Finds the status, name and time text views of a TaskTeachCourseAdapter.TaskTeachHolder by id and
 * stores them in its fields, and nulls them on unbind. Unbind may be called only once; the second
 * call throws because the stored target is already cleared.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TaskTeachCourseAdapter$TaskTeachHolder_ViewBinding implements Unbinder {
  private TaskTeachCourseAdapter.TaskTeachHolder target;

  public TaskTeachCourseAdapter$TaskTeachHolder_ViewBinding(
      TaskTeachCourseAdapter.TaskTeachHolder target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskTeachCourseAdapter.TaskTeachHolder target = this.target;
    // Nulling this.target first turns any repeat call into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
