/*
 * Binds AttachInfoActivity's views and clicks by resource id, filling the activity's annotated
 * fields from the given source view. The constructor looks up each required view, stores it on the
 * target, and sends both download and cancel clicks to onDownClick through debouncing listeners.
 * unbind clears those fields and listeners and may run only once.
 */
package com.vivo.it.college.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class AttachInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AttachInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewDownload;

  private View viewDownloadCancel;

  public AttachInfoActivity_ViewBinding(final AttachInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.attachIcon = Utils.findRequiredViewAsType(source, R.id.tv_attach_icon, "field 'attachIcon'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_attach_name, "field 'tvName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_attach_download, "field 'progressBar'", ProgressBar.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_attach_size, "field 'tvSize'", TextView.class);
    // One lookup serves both the tvDown field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_attach_download, "field 'tvDown' and method 'onDownClick'");
    target.tvDown = Utils.castView(view, R.id.tv_attach_download, "field 'tvDown'", TextView.class);
    viewDownload = view;
    // The debouncing listener delivers the click to onDownClick, where the view id selects
    // download or cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attach_download_cancel, "field 'tvCancel' and method 'onDownClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_attach_download_cancel, "field 'tvCancel'", TextView.class);
    viewDownloadCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownClick(clicked);
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.ll_attach_loading_view, "field 'loadingView'");
    target.blankView = Utils.findRequiredViewAsType(source, R.id.blankView, "field 'blankView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttachInfoActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachIcon = null;
    target.tvName = null;
    target.progressBar = null;
    target.tvSize = null;
    target.tvDown = null;
    target.tvCancel = null;
    target.loadingView = null;
    target.blankView = null;

    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewDownloadCancel.setOnClickListener(null);
    viewDownloadCancel = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
