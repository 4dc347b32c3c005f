/*
 * Finds the title TextView of a KnowledgeSortLeftHolder inside the row view when the holder is
 * created, failing at once if it is missing or of another type, and nulls the field on unbind,
 * which throws if called a second time.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class KnowledgeSortLeftAdapater$KnowledgeSortLeftHolder_ViewBinding implements Unbinder {
  private KnowledgeSortLeftAdapater.KnowledgeSortLeftHolder holder;

  public KnowledgeSortLeftAdapater$KnowledgeSortLeftHolder_ViewBinding(
      KnowledgeSortLeftAdapater.KnowledgeSortLeftHolder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    KnowledgeSortLeftAdapater.KnowledgeSortLeftHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTitle = null;
  }
}
