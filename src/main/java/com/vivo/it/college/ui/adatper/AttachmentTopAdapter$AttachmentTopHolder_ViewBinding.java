/*
 * Ties the attachment header holder to its name text view and attachment icon, looking both up by
 * id in the row root. unbind nulls them and the holder reference, and calling unbind a second time
 * throws IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class AttachmentTopAdapter$AttachmentTopHolder_ViewBinding implements Unbinder {
  private AttachmentTopAdapter.AttachmentTopHolder holder;

  public AttachmentTopAdapter$AttachmentTopHolder_ViewBinding(
      AttachmentTopAdapter.AttachmentTopHolder holder, View source) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    holder.ivAttachment = Utils.findRequiredViewAsType(source, R.id.ivAttachment, "field 'ivAttachment'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttachmentTopAdapter.AttachmentTopHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.ivAttachment = null;
  }
}
