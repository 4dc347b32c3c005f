/*
 * Binds the tvTitle TextView of a LearningPartShadowHolder by id from the item view and sets it
 * back to null in unbind. The lookup throws if the view is missing or is not a TextView.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class MultiLearningPartShadowAdapter$LearningPartShadowHolder_ViewBinding implements
    Unbinder {
  /**
   * Set by the constructor; unbind throws when it is null.
   */
  private MultiLearningPartShadowAdapter.LearningPartShadowHolder target;

  @UiThread
  public MultiLearningPartShadowAdapter$LearningPartShadowHolder_ViewBinding(
      MultiLearningPartShadowAdapter.LearningPartShadowHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiLearningPartShadowAdapter.LearningPartShadowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
  }
}
