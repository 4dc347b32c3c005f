/*
 * Wires a course-detail fragment to its inflated layout. The constructor looks up each required
 * view by resource ID, casts it to the declared widget type and stores it in the fragment's
 * fields. It also attaches a debounced click handler to the favorite icon. unbind reverses this:
 * it nulls every field it set and detaches that listener, so the fragment stops holding views once
 * its layout is gone. Build the binding once with the fragment and its root view, and call unbind
 * only once.
 */
package com.vivo.it.college.ui.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

public class NewOnlineCourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private NewOnlineCourseDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on the favorite icon.
   */
  private View favoriteView;

  public NewOnlineCourseDetailFragment_ViewBinding(final NewOnlineCourseDetailFragment target,
      View source) {
    this.target = target;

    // Shared local for views that also get a listener, since those need the raw View before the
    // cast.
    View view;
    // Each findRequiredViewAsType throws, naming the field, when the ID is missing from source or
    // the view has another type. A layout change therefore fails here rather than as a null later.
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.flowTagLayout = Utils.findRequiredViewAsType(source, R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);
    // The favorite icon is looked up once and used for both the field and the click binding. The
    // description string names both uses so a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method 'onFavoriteClick'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled on the main thread, so a quick double tap reaches onFavoriteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the constructor's final parameter, so this handler keeps pointing at the same
        // fragment after unbind clears this.target. Detaching the listener in unbind is what stops
        // these calls.
        target.onFavoriteClick(clickedView);
      }
    });
    target.tvFavoriteCount = Utils.findRequiredViewAsType(source, R.id.tv_favorite_count, "field 'tvFavoriteCount'", TextView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.supplier_name, "field 'tvSupplierName'", TextView.class);
    target.llSupplier = Utils.findRequiredViewAsType(source, R.id.ll_supplier, "field 'llSupplier'", LinearLayout.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'tvAuthorName'", TextView.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'llAuthor'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.tvObjectOriented = Utils.findRequiredViewAsType(source, R.id.tv_object_Oriented, "field 'tvObjectOriented'", TextView.class);
    target.llObjectOriented = Utils.findRequiredViewAsType(source, R.id.ll_object_Oriented, "field 'llObjectOriented'", LinearLayout.class);
    target.tvCourseTarget = Utils.findRequiredViewAsType(source, R.id.tv_course_target, "field 'tvCourseTarget'", TextView.class);
    target.llTarget = Utils.findRequiredViewAsType(source, R.id.ll_target, "field 'llTarget'", LinearLayout.class);
    target.tvCourseOutline = Utils.findRequiredViewAsType(source, R.id.tv_course_outline, "field 'tvCourseOutline'", TextView.class);
    target.llOutline = Utils.findRequiredViewAsType(source, R.id.ll_outline, "field 'llOutline'", LinearLayout.class);
    target.rvMaterial = Utils.findRequiredViewAsType(source, R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
    target.llMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvXuefen = Utils.findRequiredViewAsType(source, R.id.tvXuefen, "field 'tvXuefen'", TextView.class);
    target.tvCourseAuth = Utils.findRequiredViewAsType(source, R.id.tvCourseAuth, "field 'tvCourseAuth'", TextView.class);
    target.llExam = Utils.findRequiredViewAsType(source, R.id.llExam, "field 'llExam'", LinearLayout.class);
    target.textRecord = Utils.findRequiredViewAsType(source, R.id.text_record, "field 'textRecord'", TextView.class);
    target.textExam = Utils.findRequiredViewAsType(source, R.id.text_exam, "field 'textExam'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.llFavorite = Utils.findRequiredViewAsType(source, R.id.llFavorite, "field 'llFavorite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled first, so a second unbind call hits the
    // IllegalStateException instead of clearing twice.
    NewOnlineCourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseTitle = null;
    target.flowTagLayout = null;
    target.ivFavorite = null;
    target.tvFavoriteCount = null;
    target.tvSupplierName = null;
    target.llSupplier = null;
    target.tvAuthorName = null;
    target.llAuthor = null;
    target.tvIntroduction = null;
    target.llIntroduction = null;
    target.tvObjectOriented = null;
    target.llObjectOriented = null;
    target.tvCourseTarget = null;
    target.llTarget = null;
    target.tvCourseOutline = null;
    target.llOutline = null;
    target.rvMaterial = null;
    target.llMaterial = null;
    target.tvScore = null;
    target.scrollView = null;
    target.tvProgress = null;
    target.tvCount = null;
    target.tvXuefen = null;
    target.tvCourseAuth = null;
    target.llExam = null;
    target.textRecord = null;
    target.textExam = null;
    target.ivShare = null;
    target.llFavorite = null;

    // favoriteView still refers to the bound icon here. Removing its listener drops the inner
    // class's reference to the fragment.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
  }
}
