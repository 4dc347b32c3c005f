/*
 * Connects AboutActivity's annotated fields and click handlers to the inflated views. The
 * constructor looks up each required id, stores the typed view in the activity's field, and
 * installs debounced click listeners. The two privacy views call onViewClicked(View) and the
 * update button calls onViewClicked(). unbind undoes all of this, so it may run only once per
 * binding.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewPrivacyAgreement;

  private View viewPrivacyStatement;

  private View viewCheckUpdate;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the described field if the id is missing
    // from the layout.
    target.ivCtr = Utils.findRequiredViewAsType(source, R.id.iv_ctr, "field 'ivCtr'", SimpleDraweeView.class);
    target.tvApkVersion = Utils.findRequiredViewAsType(source, R.id.tv_apk_version, "field 'tvApkVersion'", TextView.class);
    target.tvCheckTip = Utils.findRequiredViewAsType(source, R.id.tv_check_tip, "field 'tvCheckTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPrivacyAgreement, "field 'tvPrivacyAgreement' and method 'onViewClicked'");
    target.tvPrivacyAgreement = Utils.castView(view, R.id.tvPrivacyAgreement, "field 'tvPrivacyAgreement'", TextView.class);
    viewPrivacyAgreement = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives while the previous one
    // is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacyStatement, "field 'tvPrivacyStatement' and method 'onViewClicked'");
    target.tvPrivacyStatement = Utils.castView(view, R.id.tvPrivacyStatement, "field 'tvPrivacyStatement'", TextView.class);
    viewPrivacyStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field in the activity; only its click is bound, to the parameterless
    // onViewClicked().
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onViewClicked'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCtr = null;
    target.tvApkVersion = null;
    target.tvCheckTip = null;
    target.tvPrivacyAgreement = null;
    target.tvPrivacyStatement = null;

    // Listeners are cleared so the views no longer hold references back to the activity.
    viewPrivacyAgreement.setOnClickListener(null);
    viewPrivacyAgreement = null;
    viewPrivacyStatement.setOnClickListener(null);
    viewPrivacyStatement = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;

    super.unbind();
  }
}
