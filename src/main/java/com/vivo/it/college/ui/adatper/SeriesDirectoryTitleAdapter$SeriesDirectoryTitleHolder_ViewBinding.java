/*
 * Assigns the single title view of a directory chapter heading row to its holder and clears it on
 * unbind. A missing tv_title view makes binding throw, and a second unbind throws
 * IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesDirectoryTitleAdapter$SeriesDirectoryTitleHolder_ViewBinding implements Unbinder {
  private SeriesDirectoryTitleAdapter.SeriesDirectoryTitleHolder target;

  public SeriesDirectoryTitleAdapter$SeriesDirectoryTitleHolder_ViewBinding(
      SeriesDirectoryTitleAdapter.SeriesDirectoryTitleHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SeriesDirectoryTitleAdapter.SeriesDirectoryTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
