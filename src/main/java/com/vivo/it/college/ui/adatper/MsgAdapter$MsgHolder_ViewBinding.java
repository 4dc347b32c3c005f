/*
 * Binds the five views of a MsgAdapter.MsgHolder by id when constructed, and nulls them again in
 * unbind. Each lookup throws if the view is missing or has the wrong type. unbind works once: it
 * clears target first, so a second call throws IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class MsgAdapter$MsgHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards.
   */
  private MsgAdapter.MsgHolder target;

  @UiThread
  public MsgAdapter$MsgHolder_ViewBinding(MsgAdapter.MsgHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.msgStatus = Utils.findRequiredViewAsType(source, R.id.msgStatus, "field 'msgStatus'", ImageView.class);
    target.msgType = Utils.findRequiredViewAsType(source, R.id.msgType, "field 'msgType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvSentTime = Utils.findRequiredViewAsType(source, R.id.tvSentTime, "field 'tvSentTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgAdapter.MsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.msgStatus = null;
    target.msgType = null;
    target.tvContent = null;
    target.tvSentTime = null;
  }
}
