/*
 * Attaches each of the four view fields of a SeriesChapterExamAdapter.ChapterExamViewHolder to the
 * view with the matching id under the row's view, and clears them again in unbind, acting as the
 * holder's butterknife Unbinder.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesChapterExamAdapter$ChapterExamViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private SeriesChapterExamAdapter.ChapterExamViewHolder target;

  public SeriesChapterExamAdapter$ChapterExamViewHolder_ViewBinding(
      SeriesChapterExamAdapter.ChapterExamViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // class, and the quoted field name appears in that message, so the layout and holder must stay
    // in step.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // itemDecoration is only used as a plain View, so no class is checked.
    target.itemDecoration = Utils.findRequiredView(source, R.id.item_decoration, "field 'itemDecoration'");
  }

  @Override
  public void unbind() {
    SeriesChapterExamAdapter.ChapterExamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.itemDecoration = null;
  }
}
