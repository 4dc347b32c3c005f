// Stand-in for the maker's V5 web SDK: geolocation permissions of web origins, here only the
// callback that answers a page's request.
package com.vivo.v5.webkit;

public class GeolocationPermissions {

    private GeolocationPermissions() {
    }

    public interface Callback {

        /** Allows or denies geolocation to the origin, remembered when retain is true. */
        void invoke(String origin, boolean allow, boolean retain);
    }
}
