// Stand-in for the maker's V5 web SDK: told of a page's title, progress, console, permission,
// file-chooser and full-screen events. The WebView hands it the platform WebChromeClient's calls.
package com.vivo.v5.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

public class WebChromeClient {

    public interface CustomViewCallback {

        /** Tells the page that the full-screen view was hidden. */
        void onCustomViewHidden();
    }

    /** What a page's file input asks for, read from the platform's parameters. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    /**
     * Leaves the request unanswered, unlike the platform's default, which denies it: a request
     * can be answered only once, and an override may grant it after calling this.
     */
    public void onPermissionRequest(PermissionRequest request) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The file chooser of platform releases before 5.0, which the app's minimum release never
     * calls.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
