/*
 * Connects SettingActivity's views to the activity. The constructor looks up each required view in
 * source, assigns the three TextView fields and attaches debouncing click listeners that all
 * forward to onViewClicked. It keeps its own reference to every clicked view so unbind can detach
 * the listeners and drop the references; a second unbind throws. Utils.findRequiredView fails when
 * an id is absent from the layout, so the layout must contain every id listed here.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and doubles as the marker that unbind has already
   * run.
   */
  private SettingActivity target;

  /**
   * The view fields below are held only so unbind can remove their click listeners.
   */
  private View viewPrivacyStatement;

  private View viewSwitchOrgType;

  private View viewLogout;

  private View viewSwitchAccount;

  private View viewSettingLanguage;

  private View viewClearCache;

  private View viewClearFile;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the error message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.text_privacy_statement, "field 'text_privacy_statement' and method 'onViewClicked'");
    target.text_privacy_statement = Utils.castView(view, R.id.text_privacy_statement, "field 'text_privacy_statement'", TextView.class);
    viewPrivacyStatement = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvOrgType gets no listener, so it is looked up and cast in one call.
    target.tvOrgType = Utils.findRequiredViewAsType(source, R.id.tvOrgType, "field 'tvOrgType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSwitchOrgType, "field 'tvSwitchOrgType' and method 'onViewClicked'");
    target.tvSwitchOrgType = Utils.castView(view, R.id.tvSwitchOrgType, "field 'tvSwitchOrgType'", TextView.class);
    viewSwitchOrgType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Rows bound only for clicks have no field on the activity; this class is the sole holder of
    // their references.
    view = Utils.findRequiredView(source, R.id.rl_setting_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_swtch_account, "method 'onViewClicked'");
    viewSwitchAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_setting_language, "method 'onViewClicked'");
    viewSettingLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_clear_cache, "method 'onViewClicked'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_clear_file, "method 'onViewClicked'");
    viewClearFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, then listeners, and super.unbind runs last, so the base
    // binding releases its own views after this class's.
    target.text_privacy_statement = null;
    target.tvOrgType = null;
    target.tvSwitchOrgType = null;

    viewPrivacyStatement.setOnClickListener(null);
    viewPrivacyStatement = null;
    viewSwitchOrgType.setOnClickListener(null);
    viewSwitchOrgType = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewSwitchAccount.setOnClickListener(null);
    viewSwitchAccount = null;
    viewSettingLanguage.setOnClickListener(null);
    viewSettingLanguage = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewClearFile.setOnClickListener(null);
    viewClearFile = null;

    super.unbind();
  }
}
