/*
 * Connects the image holder to its two views, the SimpleDraweeView cover and the delete ImageView,
 * found by id in the row root; a missing or wrongly typed view makes the lookup throw when the
 * holder is built.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class AdviceFeedbackImageAdapter$AdviceFeedbackImageHolder_ViewBinding implements Unbinder {
  private AdviceFeedbackImageAdapter.AdviceFeedbackImageHolder holder;

  public AdviceFeedbackImageAdapter$AdviceFeedbackImageHolder_ViewBinding(
      AdviceFeedbackImageAdapter.AdviceFeedbackImageHolder holder, View source) {
    this.holder = holder;

    holder.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdviceFeedbackImageAdapter.AdviceFeedbackImageHolder holder = this.holder;
    // A second unbind reaches here with holder already null and throws, since the first call
    // cleared it.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivConver = null;
    holder.ivDelete = null;
  }
}
