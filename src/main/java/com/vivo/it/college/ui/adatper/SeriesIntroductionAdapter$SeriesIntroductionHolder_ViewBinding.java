/*
 * Binds the single introduction TextView of a SeriesIntroductionHolder by id and clears it on
 * unbind. The lookup is required, so a layout without tv_introduction fails at bind time.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesIntroductionAdapter$SeriesIntroductionHolder_ViewBinding implements Unbinder {
  private SeriesIntroductionAdapter.SeriesIntroductionHolder target;

  public SeriesIntroductionAdapter$SeriesIntroductionHolder_ViewBinding(
      SeriesIntroductionAdapter.SeriesIntroductionHolder target, View source) {
    this.target = target;

    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    SeriesIntroductionAdapter.SeriesIntroductionHolder target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntroduction = null;
  }
}
