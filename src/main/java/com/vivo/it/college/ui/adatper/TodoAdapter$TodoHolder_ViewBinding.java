package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class TodoAdapter$TodoHolder_ViewBinding implements Unbinder {
  private TodoAdapter.TodoHolder target;

  public TodoAdapter$TodoHolder_ViewBinding(TodoAdapter.TodoHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTimeAndPeople = Utils.findRequiredViewAsType(source, R.id.tvTimeAndPeople, "field 'tvTimeAndPeople'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TodoAdapter.TodoHolder target = this.target;
    // A second unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTimeAndPeople = null;
    target.tvTime = null;
  }
}
