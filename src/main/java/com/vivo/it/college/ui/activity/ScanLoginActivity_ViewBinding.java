/*
 * Binds ScanLoginActivity's views in the ButterKnife style. The constructor finds each required
 * view in the source view and stores confirmLogin and tvUserCode in the activity. It also routes
 * clicks on confirm_login, tv_cancel and cancel_login to the activity's onViewClicked through
 * debouncing listeners. The three clickable views are kept here so that unbind can remove their
 * listeners. unbind reverses all of this and can run only once per binding.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class ScanLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanLoginActivity target;

  private View confirmLoginView;

  private View tvCancelView;

  private View cancelLoginView;

  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The description string is only used in the error that is thrown when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.confirm_login, "field 'confirmLogin' and method 'onViewClicked'");
    target.confirmLogin = Utils.castView(view, R.id.confirm_login, "field 'confirmLogin'", TextView.class);
    confirmLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tvUserCode, "field 'tvUserCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_login, "method 'onViewClicked'");
    cancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanLoginActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmLogin = null;
    target.tvUserCode = null;

    // The listeners are removed so the views no longer reach back to the activity through
    // onViewClicked.
    confirmLoginView.setOnClickListener(null);
    confirmLoginView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    cancelLoginView.setOnClickListener(null);
    cancelLoginView = null;

    super.unbind();
  }
}
