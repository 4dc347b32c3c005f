/*
 * Holds view references for a teacher-detail row. The constructor copies each required child of
 * the root view into the matching field of the holder, and unbind nulls them again. A second
 * unbind throws, because the binding forgets its target the first time.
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
import com.vivo.it.college.ui.widget.FlowTagLayout;
import com.vivo.it.college.ui.widget.WarpLinearLayout;

public class TeacherInfoAdapter$TeacherInfoHoder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind.
   */
  private TeacherInfoAdapter.TeacherInfoHoder target;

  public TeacherInfoAdapter$TeacherInfoHoder_ViewBinding(TeacherInfoAdapter.TeacherInfoHoder target,
      View source) {
    this.target = target;

    // A view with a missing id or a different class makes ButterKnife throw an exception that
    // names the quoted field. Layout changes therefore have to keep every one of these ids and
    // types.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rbBar = Utils.findRequiredViewAsType(source, R.id.rbBar, "field 'rbBar'", AppCompatRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvPostion = Utils.findRequiredViewAsType(source, R.id.tvPostion, "field 'tvPostion'", TextView.class);
    // llTag is a WarpLinearLayout. TeacherInfoAdapter adds the level badge to it at run time.
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", WarpLinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvRecentlyDate = Utils.findRequiredViewAsType(source, R.id.tvRecentlyDate, "field 'tvRecentlyDate'", TextView.class);
    target.llTeacherMsg = Utils.findRequiredViewAsType(source, R.id.llTeacherMsg, "field 'llTeacherMsg'", LinearLayout.class);
    // vLine is only ever used as a plain View, so it is looked up without a type cast.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.llTerminalTag = Utils.findRequiredViewAsType(source, R.id.llTerminalTag, "field 'llTerminalTag'", LinearLayout.class);
    target.tvRecentlyDuringTime = Utils.findRequiredViewAsType(source, R.id.tvRecentlyDuringTime, "field 'tvRecentlyDuringTime'", TextView.class);
    // flowTagLayout is a separate container from llTag; the teacher's tag list is shown in it.
    target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
  }

  @Override
  public void unbind() {
    TeacherInfoAdapter.TeacherInfoHoder target = this.target;
    // Calling unbind again after it has already run ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so any later call sees null and fails.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.rbBar = null;
    target.tvScore = null;
    target.tvPostion = null;
    target.llTag = null;
    target.tvDesc = null;
    target.tvTotalCount = null;
    target.tvRecentlyDate = null;
    target.llTeacherMsg = null;
    target.vLine = null;
    target.llTerminalTag = null;
    target.tvRecentlyDuringTime = null;
    target.flowTagLayout = null;
  }
}
