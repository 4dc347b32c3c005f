/*
 * Adapts one platform WebView history entry to IWebHistoryItem. When the wrapped entry is null,
 * the text getters return an empty string and the favicon is null.
 */
package com.vivo.v5.system;

import android.graphics.Bitmap;
import android.webkit.WebHistoryItem;

import com.vivo.v5.interfaces.IWebHistoryItem;

public final class WebHistoryItemAdapter implements IWebHistoryItem,
        Cloneable {
    private WebHistoryItem webHistoryItem = null;

    WebHistoryItemAdapter(WebHistoryItem webHistoryItem) {
        this.webHistoryItem = webHistoryItem;
    }

    private synchronized WebHistoryItemAdapter copyInternal() throws CloneNotSupportedException {
        // The object super.clone() returns is discarded, and the copy is a new adapter that shares
        // the same platform entry.
        super.clone();
        return new WebHistoryItemAdapter(webHistoryItem);
    }

    protected final Object clone() throws CloneNotSupportedException {
        return copyInternal();
    }

    public final int getId() {
        // Always 0, because the wrapped entry is never consulted.
        return 0;
    }

    public final Bitmap getFavicon() {
        return webHistoryItem != null ? webHistoryItem.getFavicon() : null;
    }

    public final String getOriginalUrl() {
        return webHistoryItem != null ? webHistoryItem.getOriginalUrl() : "";
    }

    public final String getTitle() {
        return webHistoryItem != null ? webHistoryItem.getTitle() : "";
    }

    public final String getUrl() {
        return webHistoryItem != null ? webHistoryItem.getUrl() : "";
    }
}
