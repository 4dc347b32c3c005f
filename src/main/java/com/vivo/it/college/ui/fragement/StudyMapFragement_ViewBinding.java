/*
 * Binds the learning-map fragment's progress bar, WebView and error view from the inflated layout.
 * Each lookup throws if its id is missing. unbind may run once: it nulls the target reference
 * first, so a second call fails, then clears the three fields.
 */
package com.vivo.it.college.ui.fragement;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class StudyMapFragement_ViewBinding implements Unbinder {
  private StudyMapFragement target;

  public StudyMapFragement_ViewBinding(StudyMapFragement target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyMapFragement target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.progressBar = null;
    target.webView = null;
    target.errorView = null;
  }
}
