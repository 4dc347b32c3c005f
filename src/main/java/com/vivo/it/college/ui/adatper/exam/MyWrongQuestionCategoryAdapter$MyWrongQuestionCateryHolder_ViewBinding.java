/*
 * Binds the tvTitle and tvOrder TextViews of a MyWrongQuestionCateryHolder to its item view and
 * nulls both on unbind.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class MyWrongQuestionCategoryAdapter$MyWrongQuestionCateryHolder_ViewBinding implements Unbinder {
  private MyWrongQuestionCategoryAdapter.MyWrongQuestionCateryHolder target;

  public MyWrongQuestionCategoryAdapter$MyWrongQuestionCateryHolder_ViewBinding(
      MyWrongQuestionCategoryAdapter.MyWrongQuestionCateryHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type in the inflated layout throws here, when the holder
    // is built.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tvOrder, "field 'tvOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWrongQuestionCategoryAdapter.MyWrongQuestionCateryHolder target = this.target;
    // unbind is one-shot: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOrder = null;
  }
}
