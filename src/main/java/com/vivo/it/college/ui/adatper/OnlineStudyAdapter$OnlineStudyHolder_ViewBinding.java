/*
 * Looks up the six views of an online study card in its item view, stores them in the holder's
 * fields and clears them on unbind. The holder's ButterKnife.bind call reaches this constructor.
 * Every lookup is required, so a layout that lacks one of the ids, or has a view of another class
 * under it, fails at bind time instead of leaving a null field.
 */
package com.vivo.it.college.ui.adatper;

import androidx.appcompat.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class OnlineStudyAdapter$OnlineStudyHolder_ViewBinding implements Unbinder {
  private OnlineStudyAdapter.OnlineStudyHolder target;

  public OnlineStudyAdapter$OnlineStudyHolder_ViewBinding(OnlineStudyAdapter.OnlineStudyHolder target,
      View source) {
    this.target = target;

    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineStudyAdapter.OnlineStudyHolder target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvName = null;
    target.pbProgress = null;
    target.tvProgress = null;
    target.rbBar = null;
    target.tvScore = null;
  }
}
