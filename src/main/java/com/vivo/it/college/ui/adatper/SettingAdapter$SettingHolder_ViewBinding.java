/*
 * Binds the four SettingHolder view fields to child views of a setting row by id, and clears them
 * again on unbind. ButterKnife.bind in the SettingHolder constructor reaches this constructor, so
 * every lookup runs once for each created holder.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SettingAdapter$SettingHolder_ViewBinding implements Unbinder {
  private SettingAdapter.SettingHolder holder;

  public SettingAdapter$SettingHolder_ViewBinding(SettingAdapter.SettingHolder holder,
      View source) {
    this.holder = holder;
    // findRequiredView fails with the quoted field description if the id is absent from the row
    // layout.
    holder.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    holder.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    holder.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.SettingHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is cleared before the fields, so a second unbind finds null and throws.
    this.holder = null;

    holder.vLine = null;
    holder.tvName = null;
    holder.tvNew = null;
    holder.ivArrow = null;
  }
}
