/*
 * Looks up the title TextView of a KnowledgeSortRightTitleHolder by id inside the row view when
 * the holder is created, failing at once if it is missing or of another type, and nulls it on
 * unbind; unbinding twice throws.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class KnowledgeSortRightTitleAdapter$KnowledgeSortRightTitleHolder_ViewBinding implements Unbinder {
  private KnowledgeSortRightTitleAdapter.KnowledgeSortRightTitleHolder holder;

  public KnowledgeSortRightTitleAdapter$KnowledgeSortRightTitleHolder_ViewBinding(
      KnowledgeSortRightTitleAdapter.KnowledgeSortRightTitleHolder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeSortRightTitleAdapter.KnowledgeSortRightTitleHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTitle = null;
  }
}
