/*
 * Binds an OrderPracticeHolder's title, count and order TextViews to their views in a row, and
 * releases them in unbind. The constructor keeps the holder so that unbind can null its fields
 * once; a second unbind throws IllegalStateException.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class OrderPracticeAdapter$OrderPracticeHolder_ViewBinding implements Unbinder {
  private OrderPracticeAdapter.OrderPracticeHolder target;

  public OrderPracticeAdapter$OrderPracticeHolder_ViewBinding(
      OrderPracticeAdapter.OrderPracticeHolder target, View source) {
    this.target = target;

    // Each id must exist in the row as a TextView, or the lookup throws an exception naming the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPracticeAdapter.OrderPracticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.tvOrder = null;
  }
}
