/*
 * Connects the comment details title holder to its tvTitle text view, found by id in the row root.
 * unbind nulls that field and the holder reference, and a second unbind throws
 * IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class CommentDetailsTitleAdapter$CommentDetailsTitleHolder_ViewBinding implements Unbinder {
  private CommentDetailsTitleAdapter.CommentDetailsTitleHolder holder;

  public CommentDetailsTitleAdapter$CommentDetailsTitleHolder_ViewBinding(
      CommentDetailsTitleAdapter.CommentDetailsTitleHolder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentDetailsTitleAdapter.CommentDetailsTitleHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
  }
}
