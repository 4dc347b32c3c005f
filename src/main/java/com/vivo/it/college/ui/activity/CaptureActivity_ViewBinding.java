/*
 * Connects CaptureActivity's fields to the views in the given root and sends clicks on the flash,
 * grey overlay, close and picture views to its onClick; unbind later clears all of it.
 */
package com.vivo.it.college.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class CaptureActivity_ViewBinding extends com.vivo.it.college.ui.activity.BaseActivity_ViewBinding {
    private CaptureActivity target;

    /**
     * These keep the clicked views so unbind can detach their listeners after the target's fields
     * are nulled.
     */
    private View viewFlashLight;
    private View viewGrey;
    private View viewClose;
    private View viewPic;

    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout, so a layout change
        // without these ids fails at bind time.
        target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
        target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
        target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
        target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.qr_code_tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_flash_light, "field 'tvFlashLight' and method 'onClick'");
        target.tvFlashLight = Utils.castView(view, R.id.tv_flash_light, "field 'tvFlashLight'", ImageView.class);
        viewFlashLight = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTimeoutTips = Utils.findRequiredViewAsType(source, R.id.llTimeoutTips, "field 'llTimeoutTips'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivGrey, "field 'ivGrey' and method 'onClick'");
        target.ivGrey = Utils.castView(view, R.id.ivGrey, "field 'ivGrey'", ImageView.class);
        viewGrey = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The close and picture views are bound only for clicks and get no field on the activity.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPic, "method 'onClick'");
        viewPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CaptureActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.scanPreview = null;
        target.scanContainer = null;
        target.scanCropView = null;
        target.scanLine = null;
        target.tvTip = null;
        target.tvFlashLight = null;
        target.llTimeoutTips = null;
        target.ivGrey = null;

        // Listeners are removed so the views no longer reference the activity through the target.
        viewFlashLight.setOnClickListener(null);
        viewFlashLight = null;
        viewGrey.setOnClickListener(null);
        viewGrey = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewPic.setOnClickListener(null);
        viewPic = null;

        // The base binding is unbound last, after this class's own bindings are cleared.
        super.unbind();
    }
}
