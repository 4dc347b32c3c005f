/*
 * Copies ten child views of a course header row into the fields of a SeriesCourseTopHolder, and
 * clears them again later. The constructor runs when the holder calls ButterKnife.bind, and it
 * looks up each view by its resource id inside the inflated row. unbind reverses this and may be
 * called only once.
 */
package com.vivo.it.college.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class SeriesCourseTopAdapter$SeriesCourseTopHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private SeriesCourseTopAdapter.SeriesCourseTopHolder target;

  public SeriesCourseTopAdapter$SeriesCourseTopHolder_ViewBinding(SeriesCourseTopAdapter.SeriesCourseTopHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not of the given class. The
    // quoted text names the field in that error.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.tvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count, "field 'tvFavoriteCount'", TextView.class);
    target.tvXuefen = Utils.findRequiredViewAsType(source, R.id.tvXuefen, "field 'tvXuefen'", TextView.class);
    target.llFavorite = Utils.findRequiredViewAsType(source, R.id.llFavorite, "field 'llFavorite'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    SeriesCourseTopAdapter.SeriesCourseTopHolder target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTitle = null;
    target.flowTagLayout = null;
    target.ivFavorite = null;
    target.tvFavoriteCount = null;
    target.tvXuefen = null;
    target.llFavorite = null;
    target.tvScore = null;
    target.ivShare = null;
    target.tvCount = null;
    target.tvProgress = null;
  }
}
