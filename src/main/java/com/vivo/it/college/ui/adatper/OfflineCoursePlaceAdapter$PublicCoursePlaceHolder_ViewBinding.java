/*
 * Wires a PublicCoursePlaceHolder's five TextView fields to their views in an inflated row, and
 * later releases them. The constructor looks up each view by id under source and assigns it to the
 * holder. unbind clears the holder's fields and drops the holder, so it can run only once after
 * construction.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class OfflineCoursePlaceAdapter$PublicCoursePlaceHolder_ViewBinding implements Unbinder {
  private OfflineCoursePlaceAdapter.PublicCoursePlaceHolder target;

  public OfflineCoursePlaceAdapter$PublicCoursePlaceHolder_ViewBinding(
      OfflineCoursePlaceAdapter.PublicCoursePlaceHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the row lacks that id or the
    // view is not a TextView; btnSign is bound as a TextView as well.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineCoursePlaceAdapter.PublicCoursePlaceHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.tvType = null;
    target.tvAddress = null;
    target.btnSign = null;
    target.tvDate = null;
  }
}
