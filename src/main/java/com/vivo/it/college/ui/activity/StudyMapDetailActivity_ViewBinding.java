/*
 * Connects StudyMapDetailActivity's class label, exam row and two exam buttons to the views with
 * the matching ids, failing if one is missing. unbind clears those four fields and then calls the
 * parent's unbind.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class StudyMapDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StudyMapDetailActivity target;

  public StudyMapDetailActivity_ViewBinding(StudyMapDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.llExam = Utils.findRequiredViewAsType(source, R.id.llExam, "field 'llExam'", LinearLayout.class);
    target.btnSawExam = Utils.findRequiredViewAsType(source, R.id.btnSawExam, "field 'btnSawExam'", Button.class);
    target.btnStartExam = Utils.findRequiredViewAsType(source, R.id.btnStartExam, "field 'btnStartExam'", Button.class);
  }

  @Override
  public void unbind() {
    StudyMapDetailActivity target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.llExam = null;
    target.btnSawExam = null;
    target.btnStartExam = null;

    super.unbind();
  }
}
