// Stand-in for the maker's V5 web SDK: one entry of a WebView's history, here only its type.
package com.vivo.v5.interfaces;

public interface IWebHistoryItem {
}
