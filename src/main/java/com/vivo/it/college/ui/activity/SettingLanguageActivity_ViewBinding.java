/*
 * Binds SettingLanguageActivity's llPannel field and routes clicks from its eight language rows to
 * onViewClicked through debouncing listeners. Each row view is kept in a field so unbind can clear
 * its listener. unbind also nulls llPannel and target, and throws if it is called a second time.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class SettingLanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeated unbind.
   */
  private SettingLanguageActivity target;

  /**
   * The row fields below exist only so unbind can detach their listeners; the activity has no
   * fields for the rows.
   */
  private View viewLanguageAuto;

  private View viewSimpleChines;

  private View viewChines;

  private View viewEnglish;

  private View viewRu;

  private View viewIn;

  private View viewEs;

  private View viewTh;

  public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // llPannel is the only field assigned on the activity, and it gets no click listener.
    target.llPannel = Utils.findRequiredViewAsType(source, R.id.llPannel, "field 'llPannel'", LinearLayout.class);
    // Rows are looked up as plain Views; onViewClicked tells them apart by getId.
    view = Utils.findRequiredView(source, R.id.view_language_auto, "method 'onViewClicked'");
    viewLanguageAuto = view;
    // Debouncing keeps a fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_simple_chines, "method 'onViewClicked'");
    viewSimpleChines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_chines, "method 'onViewClicked'");
    viewChines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_english, "method 'onViewClicked'");
    viewEnglish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_ru, "method 'onViewClicked'");
    viewRu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_in, "method 'onViewClicked'");
    viewIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_es, "method 'onViewClicked'");
    viewEs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_th, "method 'onViewClicked'");
    viewTh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingLanguageActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPannel = null;

    // Each listener is detached before its reference is dropped.
    viewLanguageAuto.setOnClickListener(null);
    viewLanguageAuto = null;
    viewSimpleChines.setOnClickListener(null);
    viewSimpleChines = null;
    viewChines.setOnClickListener(null);
    viewChines = null;
    viewEnglish.setOnClickListener(null);
    viewEnglish = null;
    viewRu.setOnClickListener(null);
    viewRu = null;
    viewIn.setOnClickListener(null);
    viewIn = null;
    viewEs.setOnClickListener(null);
    viewEs = null;
    viewTh.setOnClickListener(null);
    viewTh = null;

    // The base binding is released after this class's own references.
    super.unbind();
  }
}
