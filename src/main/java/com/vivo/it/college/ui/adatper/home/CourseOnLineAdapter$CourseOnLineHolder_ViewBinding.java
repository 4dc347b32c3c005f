/*
 * Connects an online course holder's fields to the views with matching ids in an inflated row: the
 * cover image and the title, view-count and favourite-count texts. unbind reverses this by nulling
 * every field. The constructor fails at once if an id is absent or a view has the wrong class.
 */
package com.vivo.it.college.ui.adatper.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class CourseOnLineAdapter$CourseOnLineHolder_ViewBinding implements Unbinder {
  private CourseOnLineAdapter.CourseOnLineHolder target;

  public CourseOnLineAdapter$CourseOnLineHolder_ViewBinding(
      CourseOnLineAdapter.CourseOnLineHolder target, View source) {
    this.target = target;

    target.ivConver = Utils.findRequiredViewAsType(source, R.id.ivConver, "field 'ivConver'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSawCount = Utils.findRequiredViewAsType(source, R.id.tvSawCount, "field 'tvSawCount'", TextView.class);
    target.tvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tvFavoriteCount, "field 'tvFavoriteCount'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseOnLineAdapter.CourseOnLineHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConver = null;
    target.tvTitle = null;
    target.tvSawCount = null;
    target.tvFavoriteCount = null;
  }
}
