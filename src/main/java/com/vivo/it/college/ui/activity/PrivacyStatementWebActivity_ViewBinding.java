package com.vivo.it.college.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.vivo.it.college.R;

/**
 * Butter Knife binding for PrivacyStatementWebActivity. The constructor looks up the progress bar
 * and the WebView in the source view and stores them on the activity. unbind clears them exactly
 * once, then hands over to the base binding.
 */
public class PrivacyStatementWebActivity_ViewBinding extends BaseActivity_ViewBinding{
    private PrivacyStatementWebActivity target;

    public PrivacyStatementWebActivity_ViewBinding(PrivacyStatementWebActivity target, View source) {
        super(target,source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted field name appears in that message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PrivacyStatementWebActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressBar = null;
        target.webView = null;

        // The base bindings are cleared only after this class has released its own fields.
        super.unbind();
    }
}
