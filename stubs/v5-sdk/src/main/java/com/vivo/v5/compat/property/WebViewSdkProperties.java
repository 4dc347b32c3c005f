// Stand-in for the maker's V5 web SDK: holds the free-scroll and brands-panel settings of one
// WebView as they were set.
package com.vivo.v5.compat.property;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class WebViewSdkProperties implements IWebViewSdkProperties {
    private boolean freeScrollEnabled;
    private boolean freeScrollBarAutoSizing;
    private Drawable freeScrollBar;
    private Drawable freeScrollThumb;
    private boolean brandsPanelEnabled;
    private int brandsPanelHeight;
    private boolean brandsPanelAutoVisible;

    @Override
    public boolean isFreeScrollEnabled() {
        return freeScrollEnabled;
    }

    @Override
    public void setFreeScrollEnable(boolean enable) {
        this.freeScrollEnabled = enable;
    }

    @Override
    public boolean isFreeScrollBarAutoSizing() {
        return freeScrollBarAutoSizing;
    }

    @Override
    public void setFreeScrollBarAutoSizing(boolean autoSizing) {
        this.freeScrollBarAutoSizing = autoSizing;
    }

    @Override
    public Drawable getFreeScrollBar() {
        return freeScrollBar;
    }

    /**
     * The padding is not kept: nothing reads it back.
     */
    @Override
    public void setFreeScrollBar(Drawable scrollBar, Rect padding) {
        this.freeScrollBar = scrollBar;
    }

    @Override
    public Drawable getFreeScrollThumb() {
        return freeScrollThumb;
    }

    /**
     * The padding is not kept: nothing reads it back.
     */
    @Override
    public void setFreeScrollThumb(Drawable scrollThumb, Rect padding) {
        this.freeScrollThumb = scrollThumb;
    }

    @Override
    public boolean isBrandsPanelEnabled() {
        return brandsPanelEnabled;
    }

    @Override
    public void setBrandsPanelEnable(boolean enable) {
        this.brandsPanelEnabled = enable;
    }

    @Override
    public int getBrandsPanelHeight() {
        return brandsPanelHeight;
    }

    @Override
    public void setBrandsPanelHeight(int height) {
        this.brandsPanelHeight = height;
    }

    @Override
    public boolean isBrandsPanelAutoVisible() {
        return brandsPanelAutoVisible;
    }

    @Override
    public void setBrandsPanelAutoVisible(boolean autoVisible) {
        this.brandsPanelAutoVisible = autoVisible;
    }
}
