/*
 * Wires the eight view fields of a teacher brief holder to the views with matching ids in an
 * inflated row, and nulls them all on unbind. Each lookup is required, so a layout lacking any of
 * these ids fails when the holder is built. The typed lookups also fail if the view found is of
 * another class.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class TeacherBriefAdapter$TeacherBriefHolder_ViewBinding implements Unbinder {
  private TeacherBriefAdapter.TeacherBriefHolder target;

  public TeacherBriefAdapter$TeacherBriefHolder_ViewBinding(TeacherBriefAdapter.TeacherBriefHolder target,
      View source) {
    this.target = target;

    // Assigns the holder's own itemView field, which hides RecyclerView.ViewHolder's itemView, to
    // the view with id item_view.
    target.itemView = Utils.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_Cover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.itemDecoration = Utils.findRequiredView(source, R.id.item_decoration, "field 'itemDecoration'");
  }

  @Override
  public void unbind() {
    TeacherBriefAdapter.TeacherBriefHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.ivCover = null;
    target.tvTeacher = null;
    target.ivCertification = null;
    target.tvOrg = null;
    target.tvPosition = null;
    target.tvIntroduction = null;
    target.itemDecoration = null;
  }
}
