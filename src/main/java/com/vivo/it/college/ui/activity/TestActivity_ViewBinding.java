/*
 * ButterKnife view binding for TestActivity. The constructor finds btnTest, tvSuccessCount and
 * tvFailCount in the source view, failing if one is missing or has the wrong type. It routes
 * btnTest clicks through a debouncing listener to onViewClicked. unbind clears those fields and
 * the listener and then the base bindings; calling it twice throws.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TestActivity target;

  private View btnTestView;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnTest, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = Utils.castView(view, R.id.btnTest, "field 'btnTest'", Button.class);
    // Kept so that unbind can detach the click listener.
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tvSuccessCount, "field 'tvSuccessCount'", TextView.class);
    target.tvFailCount = Utils.findRequiredViewAsType(source, R.id.tvFailCount, "field 'tvFailCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTest = null;
    target.tvSuccessCount = null;
    target.tvFailCount = null;

    btnTestView.setOnClickListener(null);
    btnTestView = null;

    super.unbind();
  }
}
