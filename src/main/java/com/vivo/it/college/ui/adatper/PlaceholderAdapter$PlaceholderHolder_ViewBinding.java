/*
 * Binds the placeholder row's divider, image, title, subtitle and button views onto a
 * PlaceholderAdapter.PlaceholderHolder. unbind clears all five so the holder drops its view
 * references.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

/**
 * Finds the placeholder row's views and stores them on the holder; a missing or wrongly typed view
 * fails here.
 */
public class PlaceholderAdapter$PlaceholderHolder_ViewBinding implements Unbinder {
  private PlaceholderAdapter.PlaceholderHolder target;

  public PlaceholderAdapter$PlaceholderHolder_ViewBinding(PlaceholderAdapter.PlaceholderHolder target,
      View source) {
    this.target = target;

    // vDivider is kept as a plain View, so only its presence is checked; the other four views are
    // also checked against their expected types.
    target.vDivider = Utils.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
    // Any id missing from the inflated layout throws here, so every layoutRes that
    // PlaceholderAdapter uses must contain all five ids.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tvButton, "field 'tvButton'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceholderAdapter.PlaceholderHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDivider = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvButton = null;
  }
}
