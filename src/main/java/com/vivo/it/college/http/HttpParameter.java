package com.vivo.it.college.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values for URL query parameters.
 */
public class HttpParameter {
    /**
     * URL-encodes value as UTF-8, e.g. "a+b/c" becomes "a%2Bb%2Fc".
     */
    public static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
