/*
 * Assigns the count text view of the directory summary row to its holder and clears it on unbind.
 * A missing tv_count view makes construction throw, and a repeated unbind throws
 * IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesDirectoryTopAdapter$SeriesDirectoryTopHolder_ViewBinding implements Unbinder {
  private SeriesDirectoryTopAdapter.SeriesDirectoryTopHolder target;

  public SeriesDirectoryTopAdapter$SeriesDirectoryTopHolder_ViewBinding(
      SeriesDirectoryTopAdapter.SeriesDirectoryTopHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SeriesDirectoryTopAdapter.SeriesDirectoryTopHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
  }
}
