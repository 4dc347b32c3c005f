/*
 * Binds ForgetPasswrodActivity's view fields from a root view and attaches a debounced click
 * listener to each of the four clickable ids, all routing to target.onViewClicked. ButterKnife's
 * Utils helpers throw when a required view is missing or has the wrong type, using the description
 * strings in the message. References to the clickable views are kept so unbind can detach their
 * listeners and clear every field it set.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ForgetPasswrodActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private ForgetPasswrodActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View viewNext;

  private View viewGetVertifyCode;

  private View viewClearVertifyCode;

  private View viewChangePhone;

  public ForgetPasswrodActivity_ViewBinding(final ForgetPasswrodActivity target, View source) {
    // The base class binds its own fields before this class binds the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvChangeDevicetip = Utils.findRequiredViewAsType(source, R.id.tv_changeDevicetip, "field 'tvChangeDevicetip'", TextView.class);
    target.tvTelphoneNum = Utils.findRequiredViewAsType(source, R.id.tv_telphone_num, "field 'tvTelphoneNum'", TextView.class);
    target.tvTelphoneLine = Utils.findRequiredViewAsType(source, R.id.tv_telphone_line, "field 'tvTelphoneLine'", LinearLayout.class);
    // The view is looked up once and then used both for the typed field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvGetvertifycode, "field 'tvGetvertifycode' and method 'onViewClicked'");
    target.tvGetvertifycode = Utils.castView(view, R.id.tvGetvertifycode, "field 'tvGetvertifycode'", TextView.class);
    viewGetVertifyCode = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap starts one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.extVertifyCode = Utils.findRequiredViewAsType(source, R.id.ext_vertify_code, "field 'extVertifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_vertifycode, "field 'imgClearVertifycode' and method 'onViewClicked'");
    target.imgClearVertifycode = Utils.castView(view, R.id.img_clear_vertifycode, "field 'imgClearVertifycode'", ImageView.class);
    viewClearVertifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", LinearLayout.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    // tvChangePhone is bound only for its click, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.tvChangePhone, "method 'onViewClicked'");
    viewChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswrodActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeDevicetip = null;
    target.tvTelphoneNum = null;
    target.tvTelphoneLine = null;
    target.tvGetvertifycode = null;
    target.extVertifyCode = null;
    target.imgClearVertifycode = null;
    target.btnNext = null;
    target.tvText = null;
    target.ivLoading = null;

    // Listeners are detached so the views no longer call into a released activity.
    viewGetVertifyCode.setOnClickListener(null);
    viewGetVertifyCode = null;
    viewClearVertifyCode.setOnClickListener(null);
    viewClearVertifyCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;

    // The base unbind runs last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
