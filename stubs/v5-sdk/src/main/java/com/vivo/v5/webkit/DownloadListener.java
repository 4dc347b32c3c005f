// Stand-in for the maker's V5 web SDK: told when a page starts a download instead of showing it.
package com.vivo.v5.webkit;

public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
