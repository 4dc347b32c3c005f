/*
 * Looks up each of the nine row views of a TaskTeachAdapter.TaskTeachHolder by resource id and
 * stores them in the holder's fields, then clears those fields again on unbind. All lookups happen
 * at once in the constructor, so the holder is fully filled before the adapter binds any data.
 * Each lookup is a required one: ButterKnife fails at once if the row layout lacks the id or the
 * view has another type.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class TaskTeachAdapter$TaskTeachHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private TaskTeachAdapter.TaskTeachHolder target;

  public TaskTeachAdapter$TaskTeachHolder_ViewBinding(TaskTeachAdapter.TaskTeachHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error raised when the view is missing or has the
    // wrong type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTutor = Utils.findRequiredViewAsType(source, R.id.tvTutor, "field 'tvTutor'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.llTask, "field 'llTask'", LinearLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskTeachAdapter.TaskTeachHolder target = this.target;
    // Clearing this.target before the fields makes unbind one-shot: any later call sees null and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.tvTutor = null;
    target.imgMore = null;
    target.llTask = null;
    target.tvEvaluate = null;
  }
}
