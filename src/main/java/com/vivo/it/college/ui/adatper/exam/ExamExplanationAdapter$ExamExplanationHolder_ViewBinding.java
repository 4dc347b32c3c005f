/*
 * Looks up each view field of the explanation row holder under the row view and assigns it to the
 * holder, and unbind() clears every one of them. The constructor has to finish before the
 * adapter's bind code reads any field, and unbind() may run only once.
 */
package com.vivo.it.college.ui.adatper.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.adatper.exam.ExamExplanationAdapter.ExamExplanationHolder;

public class ExamExplanationAdapter$ExamExplanationHolder_ViewBinding implements Unbinder {
  private ExamExplanationHolder target;

  @UiThread
  public ExamExplanationAdapter$ExamExplanationHolder_ViewBinding(ExamExplanationHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at construction if the id is absent from the inflated layout or the view
    // has another type, so a bound holder never holds a null or wrongly typed field.
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tvCorrectAnswer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvQuestionAnalysisTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionAnalysisTitle, "field 'tvQuestionAnalysisTitle'", TextView.class);
    target.tvPracticeExplain = Utils.findRequiredViewAsType(source, R.id.tvPracticeExplain, "field 'tvPracticeExplain'", TextView.class);
    target.ivPracticeNext = Utils.findRequiredViewAsType(source, R.id.ivPracticeNext, "field 'ivPracticeNext'", ImageView.class);
    target.llPracticeExplain = Utils.findRequiredViewAsType(source, R.id.llPracticeExplain, "field 'llPracticeExplain'", LinearLayout.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tvUserScore, "field 'tvUserScore'", TextView.class);
    target.tvUserAnswer = Utils.findRequiredViewAsType(source, R.id.tvUserAnswer, "field 'tvUserAnswer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamExplanationHolder target = this.target;
    // The target reference is cleared before the fields, so a repeated call is rejected by the
    // check above instead of working on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCorrectAnswer = null;
    target.tvQuestionAnalysisTitle = null;
    target.tvPracticeExplain = null;
    target.ivPracticeNext = null;
    target.llPracticeExplain = null;
    target.tvUserScore = null;
    target.tvUserAnswer = null;
  }
}
