/*
 * Wires an OnlineStudyHolder's cover image and three text fields to their views in a
 * learning-record row, and clears them again in unbind. Each view is looked up by id under source,
 * and the holder keeps the references until unbind nulls them.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class OnlineLearningRecordAdapter$OnlineStudyHolder_ViewBinding implements Unbinder {
  private OnlineLearningRecordAdapter.OnlineStudyHolder target;

  public OnlineLearningRecordAdapter$OnlineStudyHolder_ViewBinding(
      OnlineLearningRecordAdapter.OnlineStudyHolder target, View source) {
    this.target = target;

    // ivPic must be a SimpleDraweeView; a missing view or one of another type makes the lookup
    // throw IllegalStateException.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineLearningRecordAdapter.OnlineStudyHolder target = this.target;
    // unbind may run only once; after it the target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.tvProgress = null;
    target.tvScore = null;
  }
}
