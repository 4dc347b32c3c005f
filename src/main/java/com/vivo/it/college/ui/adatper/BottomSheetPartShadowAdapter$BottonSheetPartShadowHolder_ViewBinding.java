/*
 * Binds the bottom-sheet row holder to its title and subtitle text views by id from the row root.
 * unbind nulls both and forgets the holder, so a later unbind finds it null and throws instead of
 * clearing twice.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class BottomSheetPartShadowAdapter$BottonSheetPartShadowHolder_ViewBinding implements Unbinder {
  private BottomSheetPartShadowAdapter.BottonSheetPartShadowHolder holder;

  public BottomSheetPartShadowAdapter$BottonSheetPartShadowHolder_ViewBinding(
      BottomSheetPartShadowAdapter.BottonSheetPartShadowHolder holder, View source) {
    this.holder = holder;

    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvSubTItle = Utils.findRequiredViewAsType(source, R.id.tvSubTItle, "field 'tvSubTItle'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomSheetPartShadowAdapter.BottonSheetPartShadowHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitle = null;
    holder.tvSubTItle = null;
  }
}
