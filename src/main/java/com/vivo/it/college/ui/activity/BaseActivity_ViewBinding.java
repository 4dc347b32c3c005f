/*
 * View binder for BaseActivity. The constructor looks up the toolbar, title and content frame as
 * optional views, so a missing id leaves its field null; unbind clears all three.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class BaseActivity_ViewBinding implements Unbinder {

  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target,
      View source) {
    this.target = target;
    target.toolbar = Utils.findOptionalViewAsType(source,
        R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findOptionalViewAsType(source,
        R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.contentLayout = Utils
        .findOptionalViewAsType(source, android.R.id.content,
            "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.contentLayout = null;
  }
}
