/*
 * Binds the five TextView fields of ProjectPlaceAdapter.PublicCoursePlaceHolder to the row's
 * tv_area, tv_type, tv_num, tv_address and btn_sign views, and nulls them on unbind. Only the
 * first unbind succeeds; any later call throws IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ProjectPlaceAdapter$PublicCoursePlaceHolder_ViewBinding implements Unbinder {
  private ProjectPlaceAdapter.PublicCoursePlaceHolder target;

  public ProjectPlaceAdapter$PublicCoursePlaceHolder_ViewBinding(
      ProjectPlaceAdapter.PublicCoursePlaceHolder target, View source) {
    this.target = target;

    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // btn_sign is fetched as a TextView, so the layout's view must be a TextView or a subclass
    // such as Button.
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_sign, "field 'btnSign'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectPlaceAdapter.PublicCoursePlaceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets the null check above catch repeated calls.
    this.target = null;

    target.tvArea = null;
    target.tvType = null;
    target.tvNum = null;
    target.tvAddress = null;
    target.btnSign = null;
  }
}
