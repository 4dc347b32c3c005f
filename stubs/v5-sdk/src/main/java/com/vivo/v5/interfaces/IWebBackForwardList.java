// Stand-in for the maker's V5 web SDK: a WebView's back/forward list, here only its type.
package com.vivo.v5.interfaces;

public interface IWebBackForwardList {
}
