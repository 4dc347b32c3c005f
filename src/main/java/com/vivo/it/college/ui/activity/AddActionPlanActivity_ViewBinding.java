package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

/**
 * Binds AddActionPlanActivity's views and the date row's click handler; each required lookup
 * throws if the layout lacks that id.
 */
public class AddActionPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddActionPlanActivity target;

  private View viewSelectDate;

  public AddActionPlanActivity_ViewBinding(final AddActionPlanActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tvSelectedDate, "field 'tvSelectedDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llSelectDate, "field 'llSelectDate' and method 'onViewClicked'");
    target.llSelectDate = Utils.castView(view, R.id.llSelectDate, "field 'llSelectDate'", LinearLayout.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.llDesc, "field 'llDesc'", LinearLayout.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.llNote = Utils.findRequiredViewAsType(source, R.id.llNote, "field 'llNote'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddActionPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvSelectedDate = null;
    target.llSelectDate = null;
    target.tvDesc = null;
    target.etDesc = null;
    target.llDesc = null;
    target.etNote = null;
    target.tvNote = null;
    target.llNote = null;

    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;

    super.unbind();
  }
}
