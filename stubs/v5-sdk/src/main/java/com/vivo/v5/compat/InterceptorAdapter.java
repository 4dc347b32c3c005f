// Stand-in for the maker's V5 web SDK: base of an app's interceptor, which is given the WebView's
// core interceptor when it is set.
package com.vivo.v5.compat;

import com.vivo.v5.webkit.WebView;

public abstract class InterceptorAdapter implements Interceptor {
    protected WebView.CoreInterceptor coreInterceptor;

    public void setCoreInterceptor(WebView.CoreInterceptor coreInterceptor) {
        this.coreInterceptor = coreInterceptor;
    }
}
