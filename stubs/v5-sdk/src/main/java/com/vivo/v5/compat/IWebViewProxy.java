// Stand-in for the maker's V5 web SDK: what a container WebView asks of its proxy: the view
// callbacks it forwards, the core WebView, and the free-scroll and brands-panel settings.
package com.vivo.v5.compat;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.IExtensionWebVideoView;
import com.vivo.v5.interfaces.extension.IExtensionWebView;
import com.vivo.v5.webkit.WebView;

public interface IWebViewProxy extends Interceptor {

    void setInterceptorCore(WebView.CoreInterceptor interceptor);

    /** A null interceptor goes back to the core interceptor. */
    void setInterceptor(InterceptorAdapter interceptor);

    /** The interceptor the app set, or null while the core interceptor is in use. */
    Interceptor getInterceptor();

    void destroy();

    IExtensionWebVideoView getWebVideoViewEx();

    IExtensionWebView getWebViewEx();

    IWebView getWebViewCore();

    ViewGroup getContainerView();

    ViewGroup getContentView();

    boolean isFreeScrollEnabled();

    void setFreeScrollEnable(boolean enable);

    boolean isFreeScrollBarAutoSizing();

    void setFreeScrollBarAutoSizing(boolean autoSizing);

    Drawable getFreeScrollBar();

    void setFreeScrollBar(Drawable scrollBar, Rect padding);

    Drawable getFreeScrollThumb();

    void setFreeScrollThumb(Drawable scrollThumb, Rect padding);

    boolean isBrandsPanelEnabled();

    void setBrandsPanelEnable(boolean enable);

    int getBrandsPanelHeight();

    void setBrandsPanelHeight(int height);

    boolean isBrandsPanelAutoVisible();

    void setBrandsPanelAutoVisible(boolean autoVisible);
}
