/*
 * Presents a platform WebView back/forward history through IWebBackForwardList, and reports size 0
 * and index 0 when the wrapped list is null. Item lookups go through getEntryAtIndex, which builds
 * a fresh WebHistoryItemAdapter on each call, and the methods that read the list lock this
 * adapter.
 */
package com.vivo.v5.system;

import android.webkit.WebBackForwardList;

import com.vivo.v5.interfaces.IWebBackForwardList;
import com.vivo.v5.interfaces.IWebHistoryItem;

import java.io.Serializable;

public final class WebBackForwardListAdapter implements IWebBackForwardList,
        Serializable, Cloneable {
    private WebBackForwardList webBackForwardList = null;

    WebBackForwardListAdapter(WebBackForwardList webBackForwardList) {
        this.webBackForwardList = webBackForwardList;
    }

    private synchronized WebHistoryItemAdapter getCurrentEntry() {
        // Checking the size first means an empty history yields null instead of looking up the
        // current index.
        return getSize() == 0 ? null : getEntryAtIndex(getCurrentIndex());
    }

    /**
     * The object returned by super.clone() is discarded, and the copy is a new adapter that shares
     * the same platform list.
     */
    private synchronized WebBackForwardListAdapter copyInternal() throws CloneNotSupportedException {
        super.clone();
        return new WebBackForwardListAdapter(webBackForwardList);
    }

    protected final Object clone() throws CloneNotSupportedException {
        return copyInternal();
    }

    public final synchronized int getCurrentIndex() {
        return webBackForwardList != null ? webBackForwardList.getCurrentIndex() : 0;
    }

    public final IWebHistoryItem getCurrentItem() {
        return getCurrentEntry();
    }

    public final IWebHistoryItem getItemAtIndex(int index) {
        return getEntryAtIndex(index);
    }

    public final synchronized int getSize() {
        return webBackForwardList != null ? webBackForwardList.getSize() : 0;
    }

    private synchronized WebHistoryItemAdapter getEntryAtIndex(int index) {
        // A null list and an empty slot at the index both give null rather than a wrapper.
        if (webBackForwardList == null || webBackForwardList.getItemAtIndex(index) == null) {
            return null;
        } else {
            return new WebHistoryItemAdapter(webBackForwardList.getItemAtIndex(index));
        }
    }
}
