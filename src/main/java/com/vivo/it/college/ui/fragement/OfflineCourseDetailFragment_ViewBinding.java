/*
 * Binds the offline course detail layout to its fragment for a view-binding library. The
 * constructor looks up each required view in source by id, casts it to the field's type and stores
 * it on the target. Four views (share, sign-in row, favourite and the action button) also get
 * click listeners that forward to the target. Their views are kept in this object so unbind can
 * detach the listeners. unbind must run after the constructor and only once: it clears every bound
 * field on the target, removes the four listeners and fails if called again.
 */
package com.vivo.it.college.ui.fragement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;
import com.vivo.it.college.ui.widget.FlowTagLayout;

/**
 * Describe: 线下课程详情
 */
public class OfflineCourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null here as its "already unbound"
   * marker.
   */
  private OfflineCourseDetailFragment target;

  /**
   * Kept only so unbind can detach the listener. The fragment's own field points at the same view.
   */
  private View shareView;
  private View signInView;
  private View favoriteView;
  private View doView;

  public OfflineCourseDetailFragment_ViewBinding(
      final OfflineCourseDetailFragment target, View source) {
    this.target = target;

    // A required lookup throws instead of returning null when the layout lacks the id. The quoted
    // description names the field in that error.
    target.tvReportStatus = Utils.findRequiredViewAsType(source, R.id.tvReportStatus, "field 'tvReportStatus'", TextView.class);

    // The view is looked up once and reused for the cast, the saved listener reference and the
    // listener. This keeps the three in step.
    View view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    shareView = view;
    // The debouncing wrapper drops a repeat click that arrives before its re-enable step runs on
    // the main thread, so a rapid double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The share icon, sign-in row and action button all call the same onClick. The clicked
        // view p0 is the only thing that tells them apart.
        target.onClick(p0);
      }
    });

    target.tvSignInTime = Utils.findRequiredViewAsType(source,
        R.id.tvSignInTime, "field 'tvSignInTime'", TextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source,
        R.id.course_title, "field 'courseTitle'", TextView.class);

    view = Utils.findRequiredView(source, R.id.rlSignIn, "field 'rlSignIn' and method 'onClick'");
    target.rlSignIn = Utils.castView(view, R.id.rlSignIn, "field 'rlSignIn'", RelativeLayout.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvSignIn = Utils.findRequiredViewAsType(source,
        R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
    target.flowTagLayout = Utils.findRequiredViewAsType(source,
        R.id.flowTagLayout, "field 'flowTagLayout'", FlowTagLayout.class);

    // The favourite icon is the only view routed to onFavoriteClick instead of the shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite' and method "
        + "'onFavoriteClick'");
    target.ivFavorite = Utils.castView(view, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick(p0);
      }
    });

    target.tvFavoriteCount = Utils.findRequiredViewAsType(source,
        R.id.tv_favorite_count, "field 'tvFavoriteCount'", TextView.class);
    target.tvSupplierName = Utils.findRequiredViewAsType(source,
        R.id.supplier_name, "field 'tvSupplierName'", TextView.class);
    target.llSupplier = Utils.findRequiredViewAsType(source,
        R.id.ll_supplier, "field 'llSupplier'", LinearLayout.class);
    target.rvTeacher = Utils.findRequiredViewAsType(source,
        R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
    target.llTeacher = Utils.findRequiredViewAsType(source,
        R.id.ll_teacher, "field 'llTeacher'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source,
        R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source,
        R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.tvObjectOriented = Utils.findRequiredViewAsType(source,
        R.id.tv_object_Oriented, "field 'tvObjectOriented'", TextView.class);
    target.llObjectOriented = Utils.findRequiredViewAsType(source,
        R.id.ll_object_Oriented, "field 'llObjectOriented'", LinearLayout.class);
    target.tvCourseTarget = Utils.findRequiredViewAsType(source,
        R.id.tv_course_target, "field 'tvCourseTarget'", TextView.class);
    target.llTarget = Utils.findRequiredViewAsType(source,
        R.id.ll_target, "field 'llTarget'", LinearLayout.class);
    target.tvCourseOutline = Utils.findRequiredViewAsType(source,
        R.id.tv_course_outline, "field 'tvCourseOutline'", TextView.class);
    target.llOutline = Utils.findRequiredViewAsType(source,
        R.id.ll_outline, "field 'llOutline'", LinearLayout.class);
    target.rvMaterial = Utils.findRequiredViewAsType(source,
        R.id.rv_material, "field 'rvMaterial'", RecyclerView.class);
    target.llMaterial = Utils.findRequiredViewAsType(source,
        R.id.ll_material, "field 'llMaterial'", LinearLayout.class);
    target.rvTool = Utils.findRequiredViewAsType(source,
        R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.llTool = Utils.findRequiredViewAsType(source,
        R.id.ll_tool, "field 'llTool'", LinearLayout.class);
    // The scroll view is typed as the AndroidX NestedScrollView. The layout must declare that
    // class or the cast fails.
    target.scrollView = Utils.findRequiredViewAsType(source,
        R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvTeachTime = Utils.findRequiredViewAsType(source,
        R.id.tvTeachTime, "field 'tvTeachTime'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source,
        R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvDimens = Utils.findRequiredViewAsType(source,
        R.id.tvDimens, "field 'tvDimens'", TextView.class);
    target.rlProjectItem = Utils.findRequiredViewAsType(source,
        R.id.rlProjectItem, "field 'rlProjectItem'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source,
        R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvLearnedCount = Utils.findRequiredViewAsType(source,
        R.id.learned_count, "field 'tvLearnedCount'", TextView.class);

    // The action button is bound like the other clickable views: its field, saved view and
    // listener all come from the same lookup.
    view = Utils.findRequiredView(source, R.id.btnDo, "field 'btnDo' and method 'onClick'");
    target.btnDo = Utils.castView(view, R.id.btnDo, "field 'btnDo'", Button.class);
    doView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.tvAuth = Utils.findRequiredViewAsType(source,
        R.id.tvAuth, "field 'tvAuth'", TextView.class);
    // Bound last here but cleared among the early fields in unbind. The order of assignments and
    // clears does not matter.
    target.authorName = Utils.findRequiredViewAsType(source,
        R.id.author_name, "field 'authorName'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken, then the field is nulled. The fragment's fields are still cleared
    // through the copy, and a second call hits the null check.
    OfflineCourseDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy once its views are
    // gone. Code that reads these fields after unbind sees null.
    target.tvReportStatus = null;
    target.ivShare = null;
    target.tvSignInTime = null;
    target.courseTitle = null;
    target.authorName = null;
    target.rlSignIn = null;
    target.tvSignIn = null;
    target.flowTagLayout = null;
    target.ivFavorite = null;
    target.tvFavoriteCount = null;
    target.tvSupplierName = null;
    target.llSupplier = null;
    target.rvTeacher = null;
    target.llTeacher = null;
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
    target.rvTool = null;
    target.llTool = null;
    target.scrollView = null;
    target.tvTeachTime = null;
    target.tvPlace = null;
    target.tvDimens = null;
    target.rlProjectItem = null;
    target.tvScore = null;
    target.tvLearnedCount = null;
    target.btnDo = null;
    target.tvAuth = null;

    // These four references are non-null only if the constructor finished. The listeners are
    // removed before the references are dropped.
    shareView.setOnClickListener(null);
    shareView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    doView.setOnClickListener(null);
    doView = null;
  }
}
