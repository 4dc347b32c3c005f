// Stand-in for the maker's V5 web SDK: a response a client hands to a WebView for a request, here only its type.
package com.vivo.v5.interfaces;

public interface IWebResourceResponse {
}
