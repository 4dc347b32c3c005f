package com.vivo.it.college.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.vivo.it.college.R;

public class WebDataActivity_ViewBinding extends BaseActivity_ViewBinding{
    private WebDataActivity target;

    public WebDataActivity_ViewBinding(WebDataActivity target, View source) {
        super(target,source);
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebDataActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
