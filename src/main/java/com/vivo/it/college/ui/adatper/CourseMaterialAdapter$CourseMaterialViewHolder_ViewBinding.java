/*
 * Binds the six view fields of CourseMaterialAdapter.CourseMaterialViewHolder from a material row
 * and clears them again on unbind. The constructor fills every field, and unbind throws if called
 * a second time because it first nulls target.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.vivo.it.college.R;

public class CourseMaterialAdapter$CourseMaterialViewHolder_ViewBinding implements Unbinder {
  private CourseMaterialAdapter.CourseMaterialViewHolder target;

  public CourseMaterialAdapter$CourseMaterialViewHolder_ViewBinding(
      CourseMaterialAdapter.CourseMaterialViewHolder target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_Cover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    // itemDecoration is fetched as a plain View with no type check, since the holder declares it
    // as View. The other lookups also verify the widget class.
    target.itemDecoration = Utils.findRequiredView(source, R.id.item_decoration, "field 'itemDecoration'");
  }

  @Override
  public void unbind() {
    CourseMaterialAdapter.CourseMaterialViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvSize = null;
    target.tvOpen = null;
    target.ivDelete = null;
    target.itemDecoration = null;
  }
}
