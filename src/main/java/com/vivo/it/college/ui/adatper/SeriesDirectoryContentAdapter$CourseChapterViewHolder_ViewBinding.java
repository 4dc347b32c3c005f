/*
 * Assigns the six views of a chapter course row to a CourseChapterViewHolder and clears them on
 * unbind. itemDecoration is looked up with findRequiredView as a plain View, so any view with that
 * id is accepted, while the other five must match their declared class. unbind clears the target
 * reference first, so a second call throws IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesDirectoryContentAdapter$CourseChapterViewHolder_ViewBinding implements Unbinder {
  private SeriesDirectoryContentAdapter.CourseChapterViewHolder target;

  public SeriesDirectoryContentAdapter$CourseChapterViewHolder_ViewBinding(
      SeriesDirectoryContentAdapter.CourseChapterViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tvViewCount, "field 'tvViewCount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.itemDecoration = Utils.findRequiredView(source, R.id.item_decoration, "field 'itemDecoration'");
  }

  @Override
  public void unbind() {
    SeriesDirectoryContentAdapter.CourseChapterViewHolder target = this.target;
    // A repeated unbind fails here rather than nulling the fields of a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvViewCount = null;
    target.tvStatus = null;
    target.llRoot = null;
    target.itemDecoration = null;
  }
}
