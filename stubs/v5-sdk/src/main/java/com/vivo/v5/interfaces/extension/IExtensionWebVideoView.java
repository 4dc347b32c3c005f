// Stand-in for the maker's V5 web SDK: the V5 core's extension of a WebView's video view, here only its type.
package com.vivo.v5.interfaces.extension;

public interface IExtensionWebVideoView {
}
