/*
 * Looks up the introduction and directory tabs of a series course item, stores them in the holder
 * and clears them on unbind. Each tab has a container, a label and an underline view. The
 * underlines are fetched as plain Views, while the other four views are also checked against their
 * class. Any missing id makes the bind fail rather than leave a field null.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SeriesCourseBottomAdapter$SeriesCourseBottomHolder_ViewBinding implements Unbinder {
  private SeriesCourseBottomAdapter.SeriesCourseBottomHolder target;

  public SeriesCourseBottomAdapter$SeriesCourseBottomHolder_ViewBinding(
      SeriesCourseBottomAdapter.SeriesCourseBottomHolder target, View source) {
    this.target = target;

    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.introductionLine = Utils.findRequiredView(source, R.id.introduction_line, "field 'introductionLine'");
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.tvDirectory = Utils.findRequiredViewAsType(source, R.id.tv_directory, "field 'tvDirectory'", TextView.class);
    target.directoryLine = Utils.findRequiredView(source, R.id.directory_line, "field 'directoryLine'");
    target.llDirectory = Utils.findRequiredViewAsType(source, R.id.ll_directory, "field 'llDirectory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeriesCourseBottomAdapter.SeriesCourseBottomHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntroduction = null;
    target.introductionLine = null;
    target.llIntroduction = null;
    target.tvDirectory = null;
    target.directoryLine = null;
    target.llDirectory = null;
  }
}
