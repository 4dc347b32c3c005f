/*
 * Looks up the FlowLayout of a KnowledgeSortRightHolder by id inside the row view when the holder
 * is built, failing immediately if it is absent or of another type, and clears that field on
 * unbind; a second unbind throws.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.utils.FlowLayout;

public class KnowledgeSortRightAdapter$KnowledgeSortRightHolder_ViewBinding implements Unbinder {
  private KnowledgeSortRightAdapter.KnowledgeSortRightHolder holder;

  public KnowledgeSortRightAdapter$KnowledgeSortRightHolder_ViewBinding(
      KnowledgeSortRightAdapter.KnowledgeSortRightHolder holder, View source) {
    this.holder = holder;

    holder.flLayout = Utils.findRequiredViewAsType(source, R.id.flLayout, "field 'flLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    KnowledgeSortRightAdapter.KnowledgeSortRightHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.flLayout = null;
  }
}
