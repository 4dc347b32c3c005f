/*
 * Binds and releases the nine view fields of CourseCommentAdapter.CourseCommentHolder. The
 * constructor looks up each view in the inflated comment row by id and stores it in the holder.
 * unbind later nulls those same fields and can run only once. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary class name plus the _ViewBinding suffix, so
 * this class's name must stay in step with the holder's.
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

public class CourseCommentAdapter$CourseCommentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CourseCommentAdapter.CourseCommentHolder target;

  public CourseCommentAdapter$CourseCommentHolder_ViewBinding(
      CourseCommentAdapter.CourseCommentHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view has a different type, so the layout and the field types must agree.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tvGoodCount, "field 'tvGoodCount'", TextView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.llLevel2Reply = Utils.findRequiredViewAsType(source, R.id.llLevel2Reply, "field 'llLevel2Reply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseCommentAdapter.CourseCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rbBar = null;
    target.tvScore = null;
    target.tvComment = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvGoodCount = null;
    target.tvTop = null;
    target.llLevel2Reply = null;
  }
}
