// Stand-in for the maker's V5 web SDK: a page's request for resources such as the camera, answered
// through the platform's PermissionRequest.
package com.vivo.v5.webkit;

public class PermissionRequest {
    private final android.webkit.PermissionRequest request;

    PermissionRequest(android.webkit.PermissionRequest request) {
        this.request = request;
    }

    public String[] getResources() {
        return request.getResources();
    }

    public android.net.Uri getOrigin() {
        return request.getOrigin();
    }

    public void grant(String[] resources) {
        request.grant(resources);
    }

    public void deny() {
        request.deny();
    }
}
