/*
 * Connects the tvTitle, tvCount and tvOrder TextViews of a MyWrongQuestionHolder to its item view,
 * and nulls all three on unbind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class MyWrongQuestionAdapter$MyWrongQuestionHolder_ViewBinding implements Unbinder {
  private MyWrongQuestionAdapter.MyWrongQuestionHolder target;

  public MyWrongQuestionAdapter$MyWrongQuestionHolder_ViewBinding(
      MyWrongQuestionAdapter.MyWrongQuestionHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWrongQuestionAdapter.MyWrongQuestionHolder target = this.target;
    // A repeated unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.tvOrder = null;
  }
}
