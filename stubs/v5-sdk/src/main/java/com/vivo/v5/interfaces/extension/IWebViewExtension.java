// Stand-in for the maker's V5 web SDK: the extensions a V5 core WebView offers.
package com.vivo.v5.interfaces.extension;

public interface IWebViewExtension {

    IExtensionWebVideoView getWebVideoViewEx();

    IExtensionWebView getWebViewEx();
}
