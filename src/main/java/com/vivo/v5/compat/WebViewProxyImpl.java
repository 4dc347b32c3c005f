/*
 * Adapts a WebView container to its IWebView core by holding the container, the core, an active
 * Interceptor and an SDK property store. Each view callback (drawing, key, touch, focus, scroll
 * and window events) goes to the active interceptor. That interceptor is either the core
 * interceptor or a caller-supplied adapter chained to it. Free-scroll and brands-panel getters and
 * setters go to the property store, and two of the setters also reconfigure the container when
 * enabling. destroy tears down the core and drops the container, core and interceptor references,
 * after which the forwarding methods do nothing.
 */
package com.vivo.v5.compat;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.vivo.v5.compat.property.IWebViewSdkProperties;
import com.vivo.v5.compat.property.WebViewSdkProperties;
import com.vivo.v5.extension.immersive.ImmersiveBrandsPanel;
import com.vivo.v5.interfaces.IWebView;
import com.vivo.v5.interfaces.extension.IExtensionWebVideoView;
import com.vivo.v5.interfaces.extension.IExtensionWebView;
import com.vivo.v5.webkit.WebView;

public final class WebViewProxyImpl implements IWebViewProxy {
    private WebView webView;
    private IWebView webViewCore;
    /**
     * Receives every forwarded view callback. It equals coreInterceptor unless an adapter was
     * installed, and it is null before setInterceptorCore and after destroy.
     */
    private Interceptor interceptor;
    private WebView.CoreInterceptor coreInterceptor;
    private IWebViewSdkProperties sdkProperties;

    public WebViewProxyImpl(WebView webView, IWebView webViewCore) {
        this.webView = webView;
        this.webViewCore = webViewCore;
        this.sdkProperties = new WebViewSdkProperties();
    }

    @Override
    public void setInterceptorCore(WebView.CoreInterceptor interceptor) {
        // A null core interceptor is ignored, so the previous one stays in place. Setting a core
        // interceptor also makes it the active one, so an adapter installed earlier stops
        // receiving callbacks until setInterceptor is called again.
        if (interceptor == null) {
            return;
        }
        this.coreInterceptor = interceptor;
        this.interceptor = this.coreInterceptor;
    }

    @Override
    public void setInterceptor(InterceptorAdapter interceptor) {
        // The adapter is linked to whatever core interceptor is set at this moment. Passing null
        // reverts to the core interceptor alone.
        if (interceptor == null) {
            this.interceptor = this.coreInterceptor;
        } else {
            interceptor.setCoreInterceptor(this.coreInterceptor);
            this.interceptor = interceptor;
        }
    }

    @Override
    public void destroy() {
        // Releases nothing if the container reference is already cleared or the container reports
        // itself destroyed, so a second call has no effect.
        if (webView == null || webView.isDestroyed()) {
            return;
        }
        webView = null;
        if (webViewCore != null) {
            webViewCore.destroy();
            webViewCore = null;
        }
        // With both interceptor fields null, the forwarding methods below return without effect:
        // the boolean ones return false and onCreateInputConnection returns null.
        coreInterceptor = null;
        interceptor = null;
    }

    @Override
    public IExtensionWebVideoView getWebVideoViewEx() {
        return webViewCore.getExtension().getWebVideoViewEx();
    }

    @Override
    public IExtensionWebView getWebViewEx() {
        return webViewCore.getExtension().getWebViewEx();
    }

    @Override
    public IWebView getWebViewCore() {
        return webViewCore;
    }

    @Override
    public void computeScroll() {
        if (interceptor != null) {
            interceptor.computeScroll();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (interceptor != null) {
            interceptor.dispatchDraw(canvas);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without an interceptor the key event is reported as unhandled by returning false.
        if (interceptor != null) {
            return interceptor.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    public ViewGroup getContainerView() {
        // The container is the outer WebView, while getContentView returns the view supplied by
        // the core.
        return webView;
    }

    @Override
    public ViewGroup getContentView() {
        return webViewCore.getWebView();
    }

    @Override
    public void onAttachedToWindow() {
        if (interceptor != null) {
            interceptor.onAttachedToWindow();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (interceptor != null) {
            interceptor.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (interceptor != null) {
            return interceptor.onCreateInputConnection(outAttrs);
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (interceptor != null) {
            interceptor.onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (interceptor != null) {
            interceptor.onDraw(canvas);
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        if (interceptor != null) {
            interceptor.onFinishTemporaryDetach();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (interceptor != null) {
            interceptor.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (interceptor != null) {
            return interceptor.onGenericMotionEvent(event);
        }
        return false;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (interceptor != null) {
            return interceptor.onHoverEvent(event);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (interceptor != null) {
            return interceptor.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (interceptor != null) {
            return interceptor.onKeyMultiple(keyCode, repeatCount, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (interceptor != null) {
            return interceptor.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (interceptor != null) {
            interceptor.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        if (interceptor != null) {
            interceptor.onSizeChanged(w, h, ow, oh);
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        if (interceptor != null) {
            interceptor.onStartTemporaryDetach();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptor != null) {
            return interceptor.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (interceptor != null) {
            return interceptor.onTrackballEvent(event);
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (interceptor != null) {
            interceptor.onVisibilityChanged(changedView, visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (interceptor != null) {
            interceptor.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (interceptor != null) {
            interceptor.onWindowVisibilityChanged(visibility);
        }
    }

    @Override
    public boolean isFreeScrollEnabled() {
        if (sdkProperties != null) {
            return sdkProperties.isFreeScrollEnabled();
        }
        return false;
    }

    @Override
    public void setFreeScrollEnable(boolean enable) {
        if (sdkProperties != null) {
            sdkProperties.setFreeScrollEnable(enable);
            // Only enabling changes the container: overscroll, the vertical scrollbar and the
            // horizontal fading edge are switched off. Disabling just records the flag and leaves
            // those view settings as they were.
            if (enable) {
                View view = getContentView();
                // Skipped when the core gives no content view or the container is already
                // destroyed, but the flag set above is still stored.
                if (view != null && !webView.isDestroyed()) {
                    ViewGroup contentView = getContainerView();
                    contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    contentView.setVerticalScrollBarEnabled(false);
                    contentView.setHorizontalFadingEdgeEnabled(false);
                }
            }
        }
    }

    @Override
    public boolean isFreeScrollBarAutoSizing() {
        if (sdkProperties != null) {
            return sdkProperties.isFreeScrollBarAutoSizing();
        }
        return false;
    }

    @Override
    public void setFreeScrollBarAutoSizing(boolean autoSizing) {
        if (sdkProperties != null) {
            sdkProperties.setFreeScrollBarAutoSizing(autoSizing);
        }
    }

    @Override
    public Drawable getFreeScrollBar() {
        if (sdkProperties != null) {
            return sdkProperties.getFreeScrollBar();
        }
        return null;
    }

    @Override
    public void setFreeScrollBar(Drawable scrollBar, Rect padding) {
        if (sdkProperties != null) {
            sdkProperties.setFreeScrollBar(scrollBar, padding);
        }
    }

    @Override
    public Drawable getFreeScrollThumb() {
        if (sdkProperties != null) {
            return sdkProperties.getFreeScrollThumb();
        }
        return null;
    }

    @Override
    public void setFreeScrollThumb(Drawable scrollThumb, Rect padding) {
        if (sdkProperties != null) {
            sdkProperties.setFreeScrollThumb(scrollThumb, padding);
        }
    }

    @Override
    public boolean isBrandsPanelEnabled() {
        if (sdkProperties != null) {
            return sdkProperties.isBrandsPanelEnabled();
        }
        return false;
    }

    @Override
    public void setBrandsPanelEnable(boolean enable) {
        if (sdkProperties != null) {
            sdkProperties.setBrandsPanelEnable(enable);
            // A brands panel is created only when enabling, when no immersive panel is attached
            // yet and when the container is alive. Repeated enabling keeps the existing panel, and
            // disabling does not remove it.
            if (enable && webView.getImmersivePanel() == null && !webView.isDestroyed()) {
                webView.setImmersivePanel(new ImmersiveBrandsPanel(webView.getContext()));
            }
        }
    }

    @Override
    public int getBrandsPanelHeight() {
        if (sdkProperties != null) {
            return sdkProperties.getBrandsPanelHeight();
        }
        // -1 is the fallback height when there is no property store.
        return -1;
    }

    @Override
    public void setBrandsPanelHeight(int height) {
        if (sdkProperties != null) {
            sdkProperties.setBrandsPanelHeight(height);
        }
    }

    @Override
    public boolean isBrandsPanelAutoVisible() {
        if (sdkProperties != null) {
            return sdkProperties.isBrandsPanelAutoVisible();
        }
        return false;
    }

    @Override
    public void setBrandsPanelAutoVisible(boolean autoVisible) {
        if (sdkProperties != null) {
            sdkProperties.setBrandsPanelAutoVisible(autoVisible);
        }
    }

    @Override
    public Interceptor getInterceptor() {
        // Returns null while the core interceptor is active, so callers only see an adapter they
        // installed. For example, after setInterceptorCore(c) this returns null, and after
        // setInterceptor(a) it returns a.
        if (interceptor == coreInterceptor) {
            return null;
        }
        return interceptor;
    }
}
