package com.vivo.it.college.utils;

/**
 * Local file names for downloaded URLs.
 */
public class FileNameUtils {

    /**
     * The last path segment, without any query, e.g. "https://h/a/b.png?x=1" gives "b.png", so the
     * same URL always maps to the same name.
     */
    public static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
