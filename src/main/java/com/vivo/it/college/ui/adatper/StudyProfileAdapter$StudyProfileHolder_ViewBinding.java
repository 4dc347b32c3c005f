/*
 * Resolves the ten StudyProfileHolder view fields from a study-profile card by id, once per
 * holder, and clears them on unbind. The card holds two alternative blocks, plus date and credit
 * views shared by both. llScore holds the cover, course title, rating bar and score, and llOther
 * holds the time and title. StudyProfileAdapter toggles these blocks and writes into the fields,
 * so each id must exist in the inflated layout.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class StudyProfileAdapter$StudyProfileHolder_ViewBinding implements Unbinder {
  private StudyProfileAdapter.StudyProfileHolder holder;

  public StudyProfileAdapter$StudyProfileHolder_ViewBinding(
      StudyProfileAdapter.StudyProfileHolder holder, View source) {
    this.holder = holder;
    // Every lookup is required: a missing id or a view of another class stops binding, and the
    // error names the quoted field.
    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    holder.tvAddScore = Utils.findRequiredViewAsType(source, R.id.tvAddScore, "field 'tvAddScore'", TextView.class);
    holder.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdvAvatar, "field 'sdvAvatar'", SimpleDraweeView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    holder.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tvCourseTitle, "field 'tvCourseTitle'", TextView.class);
    holder.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    holder.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    holder.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyProfileAdapter.StudyProfileHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder reference is dropped before the fields, so a repeated unbind throws instead of
    // clearing twice.
    this.holder = null;

    holder.tvDate = null;
    holder.tvAddScore = null;
    holder.sdvAvatar = null;
    holder.tvTime = null;
    holder.tvCourseTitle = null;
    holder.llScore = null;
    holder.tvTitle = null;
    holder.tvScore = null;
    holder.rbBar = null;
    holder.llOther = null;
  }
}
