// Stand-in for the maker's V5 web SDK: the free-scroll and brands-panel settings of one WebView.
package com.vivo.v5.compat.property;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public interface IWebViewSdkProperties {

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
