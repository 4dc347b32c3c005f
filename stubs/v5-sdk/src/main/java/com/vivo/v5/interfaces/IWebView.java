// Stand-in for the maker's V5 web SDK: the WebView of the V5 core that a container WebView shows.
package com.vivo.v5.interfaces;

import android.view.ViewGroup;

import com.vivo.v5.interfaces.extension.IWebViewExtension;

public interface IWebView {

    void destroy();

    IWebViewExtension getExtension();

    /** The core's view. */
    ViewGroup getWebView();
}
